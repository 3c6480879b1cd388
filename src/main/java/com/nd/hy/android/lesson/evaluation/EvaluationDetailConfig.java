/*
 * Carries the ids that pick one evaluation, from the detail activity to its presenter: the
 * business course, the resource and its type, the lesson and the knowledge point. The values are
 * final and kept as given, nulls included, and the class is Serializable.
 */
package com.nd.hy.android.lesson.evaluation;

import java.io.Serializable;

/**
 * Which evaluation the detail page shows: the course, the resource (and its type), the lesson and
 * the knowledge point.
 */
public class EvaluationDetailConfig implements Serializable {
    private final String businessCourseId;
    private final String resourceId;
    private final String resourceType;
    private final String lessonId;
    private final String knowledgeId;

    public EvaluationDetailConfig(String businessCourseId, String resourceId, String resourceType, String lessonId,
                                  String knowledgeId) {
        this.businessCourseId = businessCourseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.lessonId = lessonId;
        this.knowledgeId = knowledgeId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }
}
