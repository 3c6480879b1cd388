/*
 * Immutable, serializable arguments for the result page: the session, the latest time, the course,
 * and the tag type and value the session covered.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * The page "result": an exercise session's result for a tag (chapter or knowledge point).
 */
public class RequestResultParam implements Serializable {
    private final String sessionId;
    /**
     * latestTime, tagType and tagValue have no getters here; they are set only by the constructor.
     */
    private final String latestTime;
    private final String courseId;
    private final String tagType;
    private final String tagValue;

    public RequestResultParam(String sessionId, String latestTime, String courseId, String tagType, String tagValue) {
        this.sessionId = sessionId;
        this.latestTime = latestTime;
        this.courseId = courseId;
        this.tagType = tagType;
        this.tagValue = tagValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCourseId() {
        return courseId;
    }
}
