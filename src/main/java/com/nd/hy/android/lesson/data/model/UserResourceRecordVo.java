package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's user_resourcse_record_vo table.
 */
public class UserResourceRecordVo {
    /** The table's primary key. */
    private String resourceId;
}
