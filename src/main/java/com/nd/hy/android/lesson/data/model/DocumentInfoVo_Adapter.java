package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The document_info_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class DocumentInfoVo_Adapter extends ModelAdapter<DocumentInfoVo> {

    public DocumentInfoVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, DocumentInfoVo.class, "document_info_vo", new String[]{"documentId"});
    }
}
