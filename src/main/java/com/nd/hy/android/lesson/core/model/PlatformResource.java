package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * The resource a player shows, with the lesson it belongs to.
 */
public class PlatformResource implements Serializable {
    private final String lessonId;
    private final String resourceId;

    public PlatformResource(String lessonId, String resourceId) {
        this.lessonId = lessonId;
        this.resourceId = resourceId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
