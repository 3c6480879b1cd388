package com.nd.ele.android.exp.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The AnswerMarkInfo table of the exp database (in place of DBFlow's generated adapter).
 */
public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {

    public AnswerMarkInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, AnswerMarkInfo.class, "AnswerMarkInfo", new String[]{"questionId"});
    }
}
