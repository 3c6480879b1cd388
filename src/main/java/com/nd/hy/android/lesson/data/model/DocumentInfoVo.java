package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's document_info_vo table.
 */
public class DocumentInfoVo {
    /** The table's primary key. */
    private String documentId;
}
