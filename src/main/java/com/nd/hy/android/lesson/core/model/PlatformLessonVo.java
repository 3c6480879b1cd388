/*
 * An immutable lesson with its id and title.
 */
package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A lesson of the course catalog.
 */
public class PlatformLessonVo implements Serializable {
    private final String id;
    private final String title;

    public PlatformLessonVo(String id, String title) {
        // The id is the key PlatformChapterTree files the lesson's node under.
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
