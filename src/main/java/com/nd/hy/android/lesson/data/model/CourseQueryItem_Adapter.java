package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_query_list table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseQueryItem_Adapter extends ModelAdapter<CourseQueryItem> {

    public CourseQueryItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseQueryItem.class, "course_query_list", new String[]{"courseId"});
    }
}
