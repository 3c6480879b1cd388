package com.nd.hy.android.lesson.data.model;

/**
 * A row of the lesson database's user_live_vo table.
 */
public class UserLiveVo {
    /** The table's primary key. */
    private String liveId;
}
