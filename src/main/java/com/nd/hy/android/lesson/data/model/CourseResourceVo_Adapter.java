package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_resource_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseResourceVo_Adapter extends ModelAdapter<CourseResourceVo> {

    public CourseResourceVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseResourceVo.class, "course_resource_vo", new String[]{"resourceId"});
    }
}
