package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_knowledge_resource_vo table.
 */
public class CourseKnowledgeResourceVo {
    /** The table's primary key. */
    private String knowledgeId;
}
