package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The exam_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class ExamVo_Adapter extends ModelAdapter<ExamVo> {

    public ExamVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, ExamVo.class, "exam_vo", new String[]{"examId"});
    }
}
