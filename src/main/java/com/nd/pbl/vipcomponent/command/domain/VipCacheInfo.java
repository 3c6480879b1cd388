package com.nd.pbl.vipcomponent.command.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user's VIP grade as last read from the server, and when.
 */
@DatabaseTable(tableName = "VipCacheInfo")
public class VipCacheInfo {
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private int grade;
    @DatabaseField
    private long time;

    public VipCacheInfo() {
    }

    public VipCacheInfo(long userId, int grade, long time) {
        this.userId = String.valueOf(userId);
        this.grade = grade;
        this.time = time;
    }

    public int getGrade() {
        return grade;
    }

    public long getTime() {
        return time;
    }
}
