package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's live_info_vo table.
 */
public class LiveInfoVo {
    /** The table's primary key. */
    private String liveId;
}
