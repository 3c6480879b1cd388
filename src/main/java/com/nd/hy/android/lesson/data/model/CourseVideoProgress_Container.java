package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Saves a CourseVideoProgress held as a map of column to value (in place of DBFlow's generated container adapter).
 */
public final class CourseVideoProgress_Container extends ModelContainerAdapter<CourseVideoProgress> {

    public CourseVideoProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseVideoProgress.class);
    }
}
