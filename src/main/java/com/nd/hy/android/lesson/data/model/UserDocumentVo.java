package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's user_document_vo table.
 */
public class UserDocumentVo {
    /** The table's primary key. */
    private String documentId;
}
