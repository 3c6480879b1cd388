package com.nd.hy.android.lesson.evaluation;

import java.io.Serializable;

/**
 * Which evaluation of which business course the detail screen shows.
 */
class EvaluationDetailConfig implements Serializable {
    private final String businessCourseId;
    private final String resourceId;
    private final String resourceType;
    private final String lessonId;
    private final String knowledgeId;

    EvaluationDetailConfig(String businessCourseId, String resourceId, String resourceType, String lessonId, String knowledgeId) {
        this.businessCourseId = businessCourseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.lessonId = lessonId;
        this.knowledgeId = knowledgeId;
    }

    String getBusinessCourseId() {
        return businessCourseId;
    }

    String getResourceId() {
        return resourceId;
    }

    String getResourceType() {
        return resourceType;
    }

    String getLessonId() {
        return lessonId;
    }

    String getKnowledgeId() {
        return knowledgeId;
    }
}
