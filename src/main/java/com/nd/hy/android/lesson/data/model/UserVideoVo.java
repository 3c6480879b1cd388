package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's user_video_vo table.
 */
public class UserVideoVo {
    /** The table's primary key. */
    private String videoId;
}
