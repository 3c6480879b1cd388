package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's sign_point_data table.
 */
public class SignPointData {
    /** The table's primary key. */
    private String pointId;
}
