/*
 * Describes one wish between a wisher and a wanted user, with counts and display fields for both
 * sides. Fields with JsonProperty bind from the snake_case names shown. The rest, such as id and
 * the image, name and org strings, carry no annotation and bind only by their own property names
 * or through the setters.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BuyInfo {
    private long id;
    /**
     * The key spelling wisherd_count must match the payload exactly; changing it here would stop
     * the count from binding.
     */
    @JsonProperty("wisherd_count")
    private int wisherdCount;

    @JsonProperty("wisher_uid")
    private long wisherUid;
    /**
     * Wisher display fields, paired with wisher_uid above; the wanted side has its own set below.
     */
    private String wisherShowImg;
    private String wisherUserName;
    private String wisherUserOrg;

    @JsonProperty("last_watcher_name")
    private String lastWatcherName;
    /**
     * Uid of the wanted user, the counterpart to wisher_uid.
     */
    @JsonProperty("wanted_uid")
    private long wantedUid;
    private String wantedShowImg;
    private String wantedUserName;
    private String wantedUserOrg;
    /**
     * selected_count binds to an int, so an absent key leaves 0.
     */
    @JsonProperty("selected_count")
    private int selectedCount;
    /**
     * Sex stored as an int code without a JSON annotation; its meaning is not defined here.
     */
    private int wantedUserSex;

    public String getWantedShowImg() {
        return wantedShowImg;
    }

    public void setWantedShowImg(String wantedShowImg) {
        this.wantedShowImg = wantedShowImg;
    }

    public String getWisherShowImg() {
        return wisherShowImg;
    }

    public void setWisherShowImg(String wisherShowImg) {
        this.wisherShowImg = wisherShowImg;
    }

    public String getWisherUserName() {
        return wisherUserName;
    }

    public void setWisherUserName(String wisherUserName) {
        this.wisherUserName = wisherUserName;
    }

    public String getWantedUserOrg() {
        return wantedUserOrg;
    }

    public void setWantedUserOrg(String wantedUserOrg) {
        this.wantedUserOrg = wantedUserOrg;
    }

    public String getWisherUserOrg() {
        return wisherUserOrg;
    }

    public void setWisherUserOrg(String wisherUserOrg) {
        this.wisherUserOrg = wisherUserOrg;
    }

    public String getWantedUserName() {
        return wantedUserName;
    }

    public void setWantedUserName(String wantedUserName) {
        this.wantedUserName = wantedUserName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLastWatcherName() {
        return lastWatcherName;
    }

    public void setLastWatcherName(String lastWatcherName) {
        this.lastWatcherName = lastWatcherName;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public long getWantedUid() {
        return wantedUid;
    }

    public void setWantedUid(long wantedUid) {
        this.wantedUid = wantedUid;
    }

    public int getWisherdCount() {
        return wisherdCount;
    }

    public void setWisherdCount(int wisherdCount) {
        this.wisherdCount = wisherdCount;
    }

    public long getWisherUid() {
        return wisherUid;
    }

    public void setWisherUid(long wisherUid) {
        this.wisherUid = wisherUid;
    }

    public int getWantedUserSex() {
        return wantedUserSex;
    }

    public void setWantedUserSex(int wantedUserSex) {
        this.wantedUserSex = wantedUserSex;
    }
}
