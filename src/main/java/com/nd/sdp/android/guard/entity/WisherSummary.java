/*
 * Holds a wish summary read from JSON: a count, the wishing user ids and the wanted uid, plus
 * wisher_name, which has no @JsonProperty and is set through its setter.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WisherSummary {
    /**
     * Stored as sent and not checked against the size of uids.
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("wisher_uids")
    private List<Long> uids;

    @JsonProperty("wanted_uid")
    private long wantedUid;

    private String wisher_name;

    public WisherSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getWisher_name() {
        return wisher_name;
    }

    public void setWisher_name(String wisher_name) {
        this.wisher_name = wisher_name;
    }

    /**
     * Returns the stored list itself, or null when wisher_uids was absent.
     */
    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getWantedUid() {
        return wantedUid;
    }

    public void setWantedUid(long wantedUid) {
        this.wantedUid = wantedUid;
    }
}
