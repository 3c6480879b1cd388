package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_catalog table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseCatalog_Adapter extends ModelAdapter<CourseCatalog> {

    public CourseCatalog_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseCatalog.class, "course_catalog", new String[]{"catalogId"});
    }
}
