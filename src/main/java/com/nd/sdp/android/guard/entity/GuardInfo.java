/*
 * Holds one guard entry. Ids, status, flags, merge counts and features bind from JSON, while
 * names, sex, the GuardUser and the wanted-user text are filled afterwards by RemoteDataSource's
 * enrichment. Status codes map to string resources through three parallel lookups, and
 * getStateResourceIdByType picks one of them. Because the class is Serializable, every
 * non-transient field, including GuardUser, GuardPBLInfo and the GuardFeature list, must be
 * serializable for an instance to be serialized.
 */
package com.nd.sdp.android.guard.entity;

import android.support.annotation.IntRange;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.guard.R;

import java.io.Serializable;
import java.util.List;

public class GuardInfo implements Serializable {
    /**
     * Codes carried in the status field; the resource lookups below compare literal numbers, not
     * these constants, so changing a value here does not change which text is picked.
     */
    public static final int    STATUS_TRAVEL = 1;
    public static final int    STATUS_SHOPPING = 2;
    public static final int    STATUS_EXERCISE = 3;
    public static final int    STATUS_LEARNING = 4;
    public static final int    STATUS_DAZE = 5;
    public static final int    STATUS_DIG_COAL = 6;
    public static final int    STATUS_WORK = 7;
    public static final int    STATUS_PUSH_STAND = 8;

    /**
     * The guard's own id; RemoteDataSource sends these ids to the PBL fetch.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("flag")
    private int flag;
    /**
     * No JSON binding; set only during enrichment, and only when the user profile is found.
     */
    private String realName;
    @JsonProperty("status")
    private int status;
    @JsonProperty("each_best")
    private boolean eachBest;
    @JsonProperty("watcher_best")
    private boolean watcherBest;

    /**
     * Show name when the profile lookup succeeds, else the numeric peopleId as text.
     */
    private String peopleName;
    private String watcherName;
     @JsonProperty("watcher_uid")
    private long watcherId;
     /**
      * Key for both the profile lookup and the wisher-summary lookup.
      */
     @JsonProperty("people_uid")
    private long peopleId;

    @JsonProperty("accelerate_rate")
    private double accelerateRate;

    /**
     * Starts as an empty string rather than null; nothing in the enrichment sets it.
     */
    private String peopleImageUrl = "";

    /**
     * Local view flags, false by default and not bound from JSON.
     */
    private boolean statusOpen = false;
    private boolean moreStatus = false;

    /**
     * Wisher names joined by '·', empty until a wisher summary exists for peopleId;
     * wantedUserCount comes from that summary and can be larger than the number of names shown.
     */
    private String wantedUsers = "";
    private int wantedUserCount;

    /**
     * Set only when the profile lookup finds peopleId, otherwise stays null.
     */
    private GuardUser guardUser;
    private GuardPBLInfo guardPBLInfo;

    /**
     * Stays null when the JSON has no features key.
     */
    @JsonProperty("features")
    private List<GuardFeature> features;



    @JsonProperty("border_id")
    private String borderId;

    /**
     * Typed int here, while BorderInfo holds the same JSON key as a string.
     */
    @JsonProperty("same_merge_num")
    private int sameMergeNum;

    @JsonProperty("different_merge_num")
    private int differentMergeNum;

    @JsonProperty("current_level_same_merge_num")
    private int currentLevelSameMergeNum;

    @JsonProperty("next_level_same_merge_num")
    private int nextLevelSameMergeNum;


    // 在用户有多个自己的相同守护的情况下，排掉该用户本人的数量
    @JsonProperty("same_num")
    private int sameNum;
    /**
     * No annotation, unlike sameNum, so it is filled through its setter or a JSON key of the same
     * name.
     */
    private int excludeSelfSameNumber;


    /**
     * 性别
     */
    private int peopleSex;
     private int watcherSex;

    public boolean isStatusOpen() {
        return statusOpen;
    }

    public void setStatusOpen(boolean statusOpen) {
        this.statusOpen = statusOpen;
    }

    public int getPeopleSex() {
        return peopleSex;
    }

    public void setPeopleSex(int peopleSex) {
        this.peopleSex = peopleSex;
    }

    public int getWatcherSex() {
        return watcherSex;
    }

    public void setWatcherSex(int watcherSex) {
        this.watcherSex = watcherSex;
    }

    public String getWantedUsers() {
        return wantedUsers;
    }

    public void setWantedUsers(String wantedUsers) {
        this.wantedUsers = wantedUsers;
    }

    public int getWantedUserCount() {
        return wantedUserCount;
    }

    public void setWantedUserCount(int wantedUserCount) {
        this.wantedUserCount = wantedUserCount;
    }

    public String getPeopleImageUrl() {
        return peopleImageUrl;
    }

    public void setPeopleImageUrl(String peopleImageUrl) {
        this.peopleImageUrl = peopleImageUrl;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getWatcherName() {
        return watcherName;
    }

    public void setWatcherName(String watcherName) {
        this.watcherName = watcherName;
    }

    /**
     * realName stays unset when the user lookup misses, whereas peopleName is filled in both
     * cases.
     */
    @Deprecated
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public GuardPBLInfo getGuardPBLInfo() {
        return guardPBLInfo;
    }

    public void setGuardPBLInfo(GuardPBLInfo guardPBLInfo) {
        this.guardPBLInfo = guardPBLInfo;
    }

    /**
     * Compares the code against 1 to 8 in turn, skipping 5; 5 and any unknown code such as 0 or 9
     * fall through to the daze resource.
     */
    private int getStateListTextResourceId(int status) {
        return 1 == status ? R.string.guard_state_tour_list
            : 2 == status ? R.string.guard_state_shopping_list
                : 3 == status ? R.string.guard_state_work_out_list
                    : 4 == status ? R.string.guard_state_learn_list
                        : 6 == status ? R.string.guard_state_dig_coal_list
                            : 7 == status ? R.string.guard_state_job_list
                                : 8 == status ? R.string.guard_state_stand_list : R.string.guard_state_daze_list;
    }

    /**
     * Same chain as the list variant, returning the plain text resources.
     */
    private int getStateTextResourceId(int status) {
        return 1 == status ? R.string.guard_state_tour
            : 2 == status ? R.string.guard_state_shopping
                : 3 == status ? R.string.guard_state_work_out : 4 == status ? R.string.guard_state_learn
                    : 6 == status ? R.string.guard_state_dig_coal : 7 == status ? R.string.guard_state_job
                        : 8 == status ? R.string.guard_state_stand : R.string.guard_state_daze;
    }

    /**
     * Same chain again, returning the ongoing text resources.
     */
    private int getStateIngTextResourceId(int status) {
        return 1 == status ? R.string.guard_state_tour_ing
            : 2 == status ? R.string.guard_state_shopping_ing
                : 3 == status ? R.string.guard_state_work_out_ing
                    : 4 == status ? R.string.guard_state_learn_ing
                        : 6 == status ? R.string.guard_state_dig_coal_ing
                            : 7 == status ? R.string.guard_state_job_ing
                                : 8 == status ? R.string.guard_state_stand_ing : R.string.guard_state_daze_ing;
    }

    /**
     * type 0 selects plain text, 1 list text and 2 ongoing text; IntRange only warns at lint time,
     * so any other type falls back to plain text. Example: status 3 with type 2 gives
     * guard_state_work_out_ing, and status 9 with type 1 gives guard_state_daze_list.
     */
    public int getStateResourceIdByType(@IntRange(from = 0L, to = 2L) int type) {
        return type == 0 ? getStateTextResourceId(this.status)
            : type == 1 ? getStateListTextResourceId(this.status)
                : type == 2 ? getStateIngTextResourceId(this.status) : getStateTextResourceId(this.status);
    }

     public GuardUser getGuardUser() {
     return guardUser;
     }

     public void setGuardUser(GuardUser guardUser) {
     this.guardUser = guardUser;
     }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getWatcherId() {
        return watcherId;
    }

    public void setWatcherId(long watcherId) {
        this.watcherId = watcherId;
    }

    public long getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    public boolean isEachBest() {
        return eachBest;
    }

    public void setEachBest(boolean eachBest) {
        this.eachBest = eachBest;
    }

    public boolean isWatcherBest() {
        return watcherBest;
    }

    public void setWatcherBest(boolean watcherBest) {
        this.watcherBest = watcherBest;
    }

    @Override
    public String toString() {
        // Shows only the ids, status, flag and best flags; names, counts and enrichment data are
        // left out.
        return "GuardInfo{" + "id=" + id + ", watcherId=" + watcherId + ", peopleId=" + peopleId + ", status="
            + status + ", flag=" + flag + ", eachBest=" + eachBest + ", watcherBest=" + watcherBest + '}';
    }

    /**
     * 是否完全展开
     */
    public boolean isMoreStatus() {
        return moreStatus;
    }

    public void setMoreStatus(boolean moreStatus) {
        this.moreStatus = moreStatus;
    }

    public double getAccelerateRate() {
        return accelerateRate;
    }

    public void setAccelerateRate(double accelerateRate) {
        this.accelerateRate = accelerateRate;
    }

    public List<GuardFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<GuardFeature> features) {
        this.features = features;
    }

    public String getBorderId() {
        return borderId;
    }

    public void setBorderId(String borderId) {
        this.borderId = borderId;
    }

    public int getSameMergeNum() {
        return sameMergeNum;
    }

    public void setSameMergeNum(int sameMergeNum) {
        this.sameMergeNum = sameMergeNum;
    }

    public int getDifferentMergeNum() {
        return differentMergeNum;
    }

    public void setDifferentMergeNum(int differentMergeNum) {
        this.differentMergeNum = differentMergeNum;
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


    public int getSameNum() {
        return sameNum;
    }

    public void setSameNum(int sameNum) {
        this.sameNum = sameNum;
    }

    public int getExcludeSelfSameNumber() {
        return excludeSelfSameNumber;
    }

    public void setExcludeSelfSameNumber(int excludeSelfSameNumber) {
        this.excludeSelfSameNumber = excludeSelfSameNumber;
    }
}
