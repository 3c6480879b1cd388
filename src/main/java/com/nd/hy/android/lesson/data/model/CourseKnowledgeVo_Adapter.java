package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_knowledge_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseKnowledgeVo_Adapter extends ModelAdapter<CourseKnowledgeVo> {

    public CourseKnowledgeVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseKnowledgeVo.class, "course_knowledge_vo", new String[]{"knowledgeId"});
    }
}
