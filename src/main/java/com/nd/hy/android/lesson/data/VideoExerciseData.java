package com.nd.hy.android.lesson.data;

import java.io.Serializable;

/**
 * The exercise that pops up in a course video: the video resource and the position it belongs to.
 */
public class VideoExerciseData implements Serializable {
    private final String resourceId;
    private final long position;

    public VideoExerciseData(String resourceId, long position) {
        this.resourceId = resourceId;
        this.position = position;
    }
}
