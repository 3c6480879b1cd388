/*
 * Immutable, serializable arguments for the smart report page: the course, the session and the
 * latest time.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * The page "smart_result": a smart exercise's report.
 */
public class SmartResultParam implements Serializable {
    private final String courseId;
    private final String sessionId;
    /**
     * Stored without a getter, unlike courseId and sessionId.
     */
    private final String latestTime;

    public SmartResultParam(String courseId, String sessionId, String latestTime) {
        this.courseId = courseId;
        this.sessionId = sessionId;
        this.latestTime = latestTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
