package com.nd.pbl.vipcomponent.command.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A user's VIP grade as cached in memory and in the ORMLite table, with the time it was read.
 */
@DatabaseTable(tableName = "VipCacheInfo")
public class VipCacheInfo {

    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private int grade;
    @DatabaseField
    private long updateTime;

    public VipCacheInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VipCacheInfo(String userId, int grade, long updateTime) {
        this();
        this.userId = userId;
        this.grade = grade;
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getGrade() {
        return grade;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
