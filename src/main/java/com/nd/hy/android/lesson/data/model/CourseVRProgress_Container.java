package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Saves a CourseVRProgress held as a map of column to value (in place of DBFlow's generated container adapter).
 */
public final class CourseVRProgress_Container extends ModelContainerAdapter<CourseVRProgress> {

    public CourseVRProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseVRProgress.class);
    }
}
