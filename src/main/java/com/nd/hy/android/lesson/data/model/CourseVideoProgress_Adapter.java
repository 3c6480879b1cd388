package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_video_progress table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseVideoProgress_Adapter extends ModelAdapter<CourseVideoProgress> {

    public CourseVideoProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseVideoProgress.class, "course_video_progress", new String[]{"videoId"});
    }
}
