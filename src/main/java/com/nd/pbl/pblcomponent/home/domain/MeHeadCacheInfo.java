/*
 * Mutable bean with a no-argument constructor and a getter and setter for each value, which lets a
 * JSON mapper write it and read it back. Unknown keys are skipped on reading.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The snapshot of one's own header kept between visits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeHeadCacheInfo {

    private String mstrLevelBg;
    private String mcsNickName;
    private String mstrSign;
    /**
     * Stored as given; nothing here clamps it to a range.
     */
    private int miExpProgress;
    private long mlLevel;
    /**
     * Reuses the card's Item type, so a cached header keeps the same icon, value and provider
     * strings as a CardInfo. setItems stores the array reference itself, not a copy.
     */
    private CardInfo.Item[] items;

    public MeHeadCacheInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMstrLevelBg() {
        return mstrLevelBg;
    }

    public void setMstrLevelBg(String mstrLevelBg) {
        this.mstrLevelBg = mstrLevelBg;
    }

    public String getMcsNickName() {
        return mcsNickName;
    }

    public void setMcsNickName(String mcsNickName) {
        this.mcsNickName = mcsNickName;
    }

    public String getMstrSign() {
        return mstrSign;
    }

    public void setMstrSign(String mstrSign) {
        this.mstrSign = mstrSign;
    }

    public int getMiExpProgress() {
        return miExpProgress;
    }

    public void setMiExpProgress(int miExpProgress) {
        this.miExpProgress = miExpProgress;
    }

    public long getMlLevel() {
        return mlLevel;
    }

    public void setMlLevel(long mlLevel) {
        this.mlLevel = mlLevel;
    }

    public CardInfo.Item[] getItems() {
        return items;
    }

    public void setItems(CardInfo.Item[] items) {
        this.items = items;
    }
}
