package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_doc_progress table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseDocProgress_Adapter extends ModelAdapter<CourseDocProgress> {

    public CourseDocProgress_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseDocProgress.class, "course_doc_progress", new String[]{"documentId"});
    }
}
