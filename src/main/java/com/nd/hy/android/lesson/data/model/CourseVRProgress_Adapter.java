package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_vr_progress table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseVRProgress_Adapter extends ModelAdapter<CourseVRProgress> {

    public CourseVRProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseVRProgress.class, "course_vr_progress", new String[]{"resourceId"});
    }
}
