package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The business_course_exam_list table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class BusinessCourseExamItem_Adapter extends ModelAdapter<BusinessCourseExamItem> {

    public BusinessCourseExamItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, BusinessCourseExamItem.class, "business_course_exam_list", new String[]{"examId"});
    }
}
