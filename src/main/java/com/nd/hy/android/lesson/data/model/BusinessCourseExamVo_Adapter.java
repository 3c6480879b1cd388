package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The business_course_exam_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class BusinessCourseExamVo_Adapter extends ModelAdapter<BusinessCourseExamVo> {

    public BusinessCourseExamVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, BusinessCourseExamVo.class, "business_course_exam_vo", new String[]{"examId"});
    }
}
