package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's video_info_vo table.
 */
public class VideoInfoVo {
    /** The table's primary key. */
    private String videoId;
}
