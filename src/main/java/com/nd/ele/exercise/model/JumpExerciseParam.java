/*
 * Immutable, serializable arguments for opening the exercise player: a mode number, an optional
 * exam id, the session id and the course id.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * What the exercise player is opened with: the mode, the session (and its exam) and the course.
 */
public class JumpExerciseParam implements Serializable {
    private final int type;
    private final String examId;
    private final String sessionId;
    private final String courseId;

    /**
     * Leaves examId null, which makes StartExerciseUtil leave out the exam_id query parameter.
     */
    public JumpExerciseParam(int type, String sessionId, String courseId) {
        this(type, null, sessionId, courseId);
    }

    /**
     * No argument is checked, so any of them may be null.
     */
    public JumpExerciseParam(int type, String examId, String sessionId, String courseId) {
        this.type = type;
        this.examId = examId;
        this.sessionId = sessionId;
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public String getExamId() {
        return examId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCourseId() {
        return courseId;
    }
}
