package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_user_display_list table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseUserDisplayItem_Adapter extends ModelAdapter<CourseUserDisplayItem> {

    public CourseUserDisplayItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseUserDisplayItem.class, "course_user_display_list", new String[]{});
    }
}
