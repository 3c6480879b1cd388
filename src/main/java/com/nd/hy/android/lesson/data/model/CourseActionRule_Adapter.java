package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_action_rule table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseActionRule_Adapter extends ModelAdapter<CourseActionRule> {

    public CourseActionRule_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseActionRule.class, "course_action_rule", new String[]{"courseId"});
    }
}
