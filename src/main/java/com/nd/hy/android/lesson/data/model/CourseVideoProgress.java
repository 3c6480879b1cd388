package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's course_video_progress table.
 */
public class CourseVideoProgress {
    /** The table's primary key. */
    private String videoId;
}
