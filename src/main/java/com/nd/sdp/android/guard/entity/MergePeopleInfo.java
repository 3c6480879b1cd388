/*
 * Holds the result of a merge request mapped from snake_case JSON keys: level and title, server
 * time stamps, image and animation URLs, an acceleration rate, a feature list, and counts and
 * border ids for the current and next level. Four fields carry no @JsonProperty (isBigUpgrade,
 * mOldAniAUrl, mOldLevel, mergeTimeMessage) and are filled through their setters. Unlike
 * GuardPBLInfo it derives nothing: each getter and setter reads or stores its field unchanged.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MergePeopleInfo implements Serializable {

    /**
     * Starts false and, having no JSON key, changes only through setBigUpgrade.
     */
    private boolean isBigUpgrade = false;

    @JsonProperty("level")
    private String level;

    @JsonProperty("title")
    private String title;

    @JsonProperty("nextLevelTimeSecs")
    private long nextLevelTimeSecs;

    @JsonProperty("serverTimeSecs")
    private long serverTimeSecs;

    /**
     * A long here, while GuardPBLInfo reads upgradeSecs as a float.
     */
    @JsonProperty("upgradeSecs")
    private long upgradeSecs;

    @JsonProperty("ani_a_url")
    private String aniAUrl;

    /**
     * Has no JSON key; it is filled only through setOldAniAUrl and read back with getOldAniAUrl.
     */
    private String mOldAniAUrl;

    @JsonProperty("ani_b_url")
    @Deprecated
    private String aniBUrl;

    @JsonProperty("img_small_url")
    private String imgSmallUrl;

    @JsonProperty("img_big_url")
    private String imgBigUrl;

    @JsonProperty("img_female_small_url")
    private String imgFemaleSmallUrl;

    @JsonProperty("img_female_big_url")
    private String imgFemaleBigUrl;

    /**
     * Deprecated like aniBUrl, but here the accessors are marked too, so callers get compiler
     * warnings.
     */
    @JsonProperty("img_background_url")
    @Deprecated
    private String imgBackgroundUrl;

    /**
     * Read as a double from accelerate_rate; this class applies it to no time value.
     */
    @JsonProperty("accelerate_rate")
    private double accelerateRate;

    @JsonProperty("success")
    private boolean success;

    /**
     * Null when the key is absent; the getter hands out the stored list itself, so changes made
     * through it show in this object.
     */
    @JsonProperty("features")
    private List<GuardMergeFeature> features;

    @JsonProperty("feature_option_num")
    private int featureOptionNum;

    /**
     * The three same-merge counts come from distinct keys (current_same_merge_num,
     * current_level_same_merge_num, next_level_same_merge_num); none is derived from another.
     */
    @JsonProperty("current_same_merge_num")
    private int currentSameMergeNum;

    @JsonProperty("current_level_border_id")
    private String currentLevelBorderId;

    @JsonProperty("next_level_border_id")
    private String nextLevelBorderId;

    @JsonProperty("current_level_same_merge_num")
    private int currentLevelSameMergeNum;

    @JsonProperty("next_level_same_merge_num")
    private int nextLevelSameMergeNum;

    /**
     * An int, unlike the String oldLevel in GuardPBLInfo; it has no JSON key and defaults to 0.
     */
    private int mOldLevel;

    /**
     * Has no JSON key; only setMergeTimeMessage fills it, otherwise it is null.
     */
    private String mergeTimeMessage;


    public MergePeopleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOldAniAUrl() {
        return mOldAniAUrl;
    }

    public void setOldAniAUrl(String oldAniAUrl) {
        this.mOldAniAUrl = oldAniAUrl;
    }

    public boolean isBigUpgrade() {
        return isBigUpgrade;
    }

    public void setBigUpgrade(boolean bigUpgrade) {
        isBigUpgrade = bigUpgrade;
    }

    public String getMergeTimeMessage() {
        return mergeTimeMessage;
    }

    public void setMergeTimeMessage(String mergeTimeMessage) {
        this.mergeTimeMessage = mergeTimeMessage;
    }

    /**
     * Returns null when level was absent, unlike GuardPBLInfo.getLevel, which substitutes an empty
     * string.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Raw stamps only; no countdown or max-level check is done here, unlike GuardPBLInfo.
     */
    public long getNextLevelTimeSecs() {
        return nextLevelTimeSecs;
    }

    public void setNextLevelTimeSecs(long nextLevelTimeSecs) {
        this.nextLevelTimeSecs = nextLevelTimeSecs;
    }

    public long getServerTimeSecs() {
        return serverTimeSecs;
    }

    public void setServerTimeSecs(long serverTimeSecs) {
        this.serverTimeSecs = serverTimeSecs;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getUpgradeSecs() {
        return upgradeSecs;
    }

    public void setUpgradeSecs(long upgradeSecs) {
        this.upgradeSecs = upgradeSecs;
    }

    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public void setImgSmallUrl(String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    public String getImgBigUrl() {
        return imgBigUrl;
    }

    public void setImgBigUrl(String imgBigUrl) {
        this.imgBigUrl = imgBigUrl;
    }

    public String getImgFemaleSmallUrl() {
        return imgFemaleSmallUrl;
    }

    public void setImgFemaleSmallUrl(String imgFemalSmallUrl) {
        this.imgFemaleSmallUrl = imgFemalSmallUrl;
    }

    public String getImgFemaleBigUrl() {
        return imgFemaleBigUrl;
    }

    public void setImgFemaleBigUrl(String imgFemaleBigUrl) {
        this.imgFemaleBigUrl = imgFemaleBigUrl;
    }

    @Deprecated
    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    @Deprecated
    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public String getAniAUrl() {
        return aniAUrl;
    }

    public void setAniAUrl(String aniAUrl) {
        this.aniAUrl = aniAUrl;
    }

    public String getAniBUrl() {
        return aniBUrl;
    }

    public void setAniBUrl(String aniBUrl) {
        this.aniBUrl = aniBUrl;
    }

    public double getAccelerateRate() {
        return accelerateRate;
    }

    public void setAccelerateRate(double accelerateRate) {
        this.accelerateRate = accelerateRate;
    }

    public List<GuardMergeFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<GuardMergeFeature> features) {
        this.features = features;
    }

    public int getFeatureOptionNum() {
        return featureOptionNum;
    }

    public void setFeatureOptionNum(int featureOptionNum) {
        this.featureOptionNum = featureOptionNum;
    }

    public int getCurrentSameMergeNum() {
        return currentSameMergeNum;
    }

    public void setCurrentSameMergeNum(int currentSameMergeNum) {
        this.currentSameMergeNum = currentSameMergeNum;
    }

    public String getCurrentLevelBorderId() {
        return currentLevelBorderId;
    }

    public void setCurrentLevelBorderId(String currentLevelBorderId) {
        this.currentLevelBorderId = currentLevelBorderId;
    }

    public String getNextLevelBorderId() {
        return nextLevelBorderId;
    }

    public void setNextLevelBorderId(String nextLevelBorderId) {
        this.nextLevelBorderId = nextLevelBorderId;
    }

    public int getCurrentLevelSameMergeNum() {
        return currentLevelSameMergeNum;
    }

    public void setCurrentLevelSameMergeNum(int currentLevelSameMergeNum) {
        this.currentLevelSameMergeNum = currentLevelSameMergeNum;
    }

    public int getNextLevelSameMergeNum() {
        return nextLevelSameMergeNum;
    }

    public void setNextLevelSameMergeNum(int nextLevelSameMergeNum) {
        this.nextLevelSameMergeNum = nextLevelSameMergeNum;
    }

    public int getOldLevel() {
        return mOldLevel;
    }

    public void setOldLevel(int oldLevel) {
        mOldLevel = oldLevel;
    }
}
