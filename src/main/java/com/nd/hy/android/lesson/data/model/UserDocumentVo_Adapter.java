package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The user_document_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class UserDocumentVo_Adapter extends ModelAdapter<UserDocumentVo> {

    public UserDocumentVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, UserDocumentVo.class, "user_document_vo", new String[]{"documentId"});
    }
}
