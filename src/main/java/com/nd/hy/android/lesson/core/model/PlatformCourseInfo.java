/*
 * A serializable snapshot of the shown course: its id, status code, access flag and extra data.
 * These are set once in the constructor and only read afterwards.
 */
package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * The course the course screen shows, as its tabs and plugins see it.
 */
public class PlatformCourseInfo implements Serializable {
    private String courseId;
    private int statusCode;
    /**
     * A Boolean rather than a boolean, so null can stand for "not known".
     */
    private Boolean isAccessed;
    private ExtendData exData;

    public PlatformCourseInfo(String courseId, int statusCode, Boolean isAccessed, ExtendData exData) {
        this.courseId = courseId;
        this.statusCode = statusCode;
        this.isAccessed = isAccessed;
        // The given map is kept as is, not copied, and may be null.
        this.exData = exData;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Boolean getIsAccessed() {
        return isAccessed;
    }

    public ExtendData getExData() {
        return exData;
    }
}
