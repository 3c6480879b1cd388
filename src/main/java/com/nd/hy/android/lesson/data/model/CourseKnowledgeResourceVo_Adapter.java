package com.nd.hy.android.lesson.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The course_knowledge_resource_vo table of the lesson database (in place of DBFlow's generated adapter).
 */
public final class CourseKnowledgeResourceVo_Adapter extends ModelAdapter<CourseKnowledgeResourceVo> {

    public CourseKnowledgeResourceVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, CourseKnowledgeResourceVo.class, "course_knowledge_resource_vo", new String[]{"knowledgeId"});
    }
}
