/*
 * Describes one title as read from snake_case JSON: male and female names, the start and end level
 * it covers, and image and animation URLs for each. Each getter and setter reads or stores its
 * field unchanged, and the class can also travel through Java serialization.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 头衔信息
 */
public class TitleInfo implements Serializable {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; only a reference to Hack remains.
     */
    public TitleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fixed serialVersionUID keeps streams written before a compatible field change readable;
     * changing this number makes older streams fail to load.
     */
    private static final long serialVersionUID = 4608557804546574178L;

    @JsonProperty("level_name")
    private String levelName;
    @JsonProperty("level_female_name")
    private String levelFemalName;
    /**
     * Level bounds are stored as read; nothing here checks that startLevel is at most endLevel or
     * says whether the ends are inclusive.
     */
    @JsonProperty("start_level")
    private long startLevel;
    @JsonProperty("end_level")
    private long endLevel;
    @JsonProperty("img_small_url")
    private String imgSmallUrl;
    @JsonProperty("img_big_url")
    private String imgBigUrl;
    /**
     * Maps img_female_small_url, but the field, getter and setter use the spelling
     * imgFemalSmallUrl, so calling code must use that name.
     */
    @JsonProperty("img_female_small_url")
    private String imgFemalSmallUrl;
    @JsonProperty("img_female_big_url")
    private String imgFemaleBigUrl;
    @JsonProperty("img_background_url")
    private String imgBackgroundUrl;
    @JsonProperty("ani_a_url")
    private String aniAUrl;
    @JsonProperty("ani_b_url")
    private String aniBUrl;
    public String getLevelFemalName() {
        return levelFemalName;
    }

    public void setLevelFemalName(final String levelFemalName) {
        this.levelFemalName = levelFemalName;
    }


    public long getStartLevel() {
        return startLevel;
    }

    public void setStartLevel(final long startLevel) {
        this.startLevel = startLevel;
    }

    public long getEndLevel() {
        return endLevel;
    }

    public void setEndLevel(final long endLevel) {
        this.endLevel = endLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public void setImgSmallUrl(final String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    public String getImgBigUrl() {
        return imgBigUrl;
    }

    public void setImgBigUrl(final String imgBigUrl) {
        this.imgBigUrl = imgBigUrl;
    }

    public String getImgFemalSmallUrl() {
        return imgFemalSmallUrl;
    }

    public void setImgFemalSmallUrl(final String imgFemalSmallUrl) {
        this.imgFemalSmallUrl = imgFemalSmallUrl;
    }

    public String getImgFemaleBigUrl() {
        return imgFemaleBigUrl;
    }

    public void setImgFemaleBigUrl(final String imgFemaleBigUrl) {
        this.imgFemaleBigUrl = imgFemaleBigUrl;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public void setImgBackgroundUrl(final String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public String getAniAUrl() {
        return aniAUrl;
    }

    public void setAniAUrl(final String aniAUrl) {
        this.aniAUrl = aniAUrl;
    }

    public String getAniBUrl() {
        return aniBUrl;
    }

    public void setAniBUrl(final String aniBUrl) {
        this.aniBUrl = aniBUrl;
    }
}
