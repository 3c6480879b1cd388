package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The offline_course_screens table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class OfflineCourseScreens_Adapter extends ModelAdapter<OfflineCourseScreens> {

    public OfflineCourseScreens_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, OfflineCourseScreens.class, "offline_course_screens", new String[]{}, "count", "items");
    }
}
