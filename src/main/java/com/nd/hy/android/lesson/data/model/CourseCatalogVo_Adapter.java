package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_catalog_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseCatalogVo_Adapter extends ModelAdapter<CourseCatalogVo> {

    public CourseCatalogVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseCatalogVo.class, "course_catalog_vo", new String[]{"courseId"});
    }
}
