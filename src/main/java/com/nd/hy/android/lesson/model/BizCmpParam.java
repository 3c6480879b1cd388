package com.nd.hy.android.lesson.model;

import java.io.Serializable;

/**
 * What the note component gets back to reopen a note's place: the course and the resource.
 */
public class BizCmpParam implements Serializable {
    private String course_id;
    private String resource_id;

    public BizCmpParam(String courseId, String resourceId) {
        this.course_id = courseId;
        this.resource_id = resourceId;
    }

    public String getCourseId() {
        return course_id;
    }

    public String getResourceId() {
        return resource_id;
    }
}
