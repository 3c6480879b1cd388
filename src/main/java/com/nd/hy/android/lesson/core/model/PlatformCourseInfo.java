package com.nd.hy.android.lesson.core.model;

/**
 * A course as the course platform shows it, with the business's own values in its extend data.
 */
public class PlatformCourseInfo {
    private String courseId;
    private int statusCode;
    private boolean isAccessed;
    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public ExtendData getExData() {
        return exData;
    }
}
