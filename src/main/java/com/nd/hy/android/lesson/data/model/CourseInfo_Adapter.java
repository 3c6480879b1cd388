package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_info table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseInfo_Adapter extends ModelAdapter<CourseInfo> {

    public CourseInfo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseInfo.class, "course_info", new String[]{"courseId"});
    }
}
