package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_exam_list table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseExamItem_Adapter extends ModelAdapter<CourseExamItem> {

    public CourseExamItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseExamItem.class, "course_exam_list", new String[]{"examId"});
    }
}
