package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Saves a CourseDocProgress held as a map of column to value (in place of DBFlow's generated container adapter).
 */
public final class CourseDocProgress_Container extends ModelContainerAdapter<CourseDocProgress> {

    public CourseDocProgress_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseDocProgress.class);
    }
}
