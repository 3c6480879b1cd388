package com.nd.hy.android.lesson.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the note component needs to come back to a course resource.
 */
public class BizCmpParam {
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("resource_id")
    private String resourceId;

    public BizCmpParam(String courseId, String resourceId) {
        this.courseId = courseId;
        this.resourceId = resourceId;
    }

    public String getCourseId() {
        return courseId;
    }
}
