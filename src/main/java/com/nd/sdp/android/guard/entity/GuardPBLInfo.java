/*
 * Carries one guard level record mapped from JSON by Jackson and derives countdowns to the next
 * level from it. Level, title, time stamps and image and animation URLs come from JSON keys, and
 * setting sid also fills uid. getGapTime works only from the two server stamps. getGapTimeLocal
 * ties the server time to the device clock on its first call and keeps that offset in the
 * instance, so later calls count down as the local clock moves. A nextLevelTimeSecs of -1 marks
 * the top level and makes both gap methods return -1.
 */
package com.nd.sdp.android.guard.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 与协议对接的守护信息
 */
public class GuardPBLInfo implements Serializable {
    /**
     * Numeric form of sid, written only by setSid; it stays 0 until a numeric sid is set.
     */
    private long uid;
    /**
     * Sentinel compared against nextLevelTimeSecs, not against the level string.
     */
    private static final int MAX_LEVEL = -1;
    /**
     * 成功或失败
     */
    @JsonProperty("success")
    private boolean success;
  /**
   *  *	小图片
   */
    @JsonProperty("imgSmallUrl")
    private String imgSmallUrl;
    @JsonProperty("imgBigUrl")
    private String imgBigUrl;
    @JsonProperty("imgFemaleSmallUrl")
    private String imgFemaleSmallUrl;
    @JsonProperty("imgFemaleBigUrl")
    private String imgFemaleBigUrl;
   @JsonProperty("imgBackgroundUrl")
    private String imgBackgroundUrl;
   @JsonProperty("aniAUrl")
    private String aniAUrl;
    @JsonProperty("aniBUrl")
    private String aniBUrl;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only leaves a reference
     * to Hack in the constructor.
     */
    public GuardPBLInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断当前等级是否已经是最大等级
     * @return true 当前状态是最大等级，没有下一级，不需要计算差值
     */
    public boolean isMaxLevel() {
        // Example: a nextLevelTimeSecs of -1 gives true; 0 or any other value gives false.
        return nextLevelTimeSecs == MAX_LEVEL ? true : false;
    }


    public String getOldLevel() {
        return oldLevel;
    }

    public void setOldLevel(final String oldLevel) {
        this.oldLevel = oldLevel;
    }

    /**
     * 等级字符串
     */
    @JsonProperty("level")
    private String level;
    /**
     * 相应等级的头衔
     */
    @JsonProperty("title")
    private String title;
    /**
     * 升级的时间戳
     */
    @JsonProperty("nextLevelTimeSecs")
    private long nextLevelTimeSecs;
    /**
     * 当前时间的时间戳
     */
    @JsonProperty("serverTimeSecs")
    private long serverTimeSecs;
    /**
     * Filled from the JSON key realTotalSecs, not totalTimeSecs, and stays 0 when that key is
     * absent.
     */
    @JsonProperty("realTotalSecs")
    private long totalTimeSecs = 0;
    /**
     * 当前手机本地时间与服务器时间的差值
     */
    private long gapBetweenLocalAndServer = 0;
    /**
     * Being transient, this resets to false after Java deserialization, so a copy whose saved
     * offset is 0 captures a fresh one on its next getGapTimeLocal call.
     */
    private transient boolean gapCaptured = false;
    @JsonProperty("upgradeSecs")
    private float upgradeSecs;
    private String oldLevel;
    /**
     *是否有缓存
     */
    private boolean cacheState = true;

    public boolean isCacheState() {
        return cacheState;
    }

    public void setCacheState(final boolean cacheState) {
        this.cacheState = cacheState;
    }

    public float getUpgradeSecs() {
        return upgradeSecs;
    }

    public void setUpgradeSecs(final float upgradeSecs) {
        this.upgradeSecs = upgradeSecs;
    }


    /**
    *用来判断大小升级边界
    */
    private boolean isBigUpgrade;


    public boolean isBigUpgrade() {
        return isBigUpgrade;
    }

    public void setBigUpgrade(final boolean isBigUpgrade) {
        this.isBigUpgrade = isBigUpgrade;
    }

    public String getSid() {
            return sid;
        }
        public void setSid(final String sid) {
            this.sid = sid;
            // TextUtils.isEmpty is true for both null and "", so either leaves uid as it was.
            if (!TextUtils.isEmpty(sid)) {
                try {
                    uid = Long.parseLong(sid);
                } catch (NumberFormatException e) {
                    // a non-numeric sid leaves uid unchanged
                }
            }
        }
        public String getLevel() {
            // A missing level is replaced by "" and kept, so this getter never returns null.
            if (level == null) {
                level = "";
            }
            return level;
        }
        public void setLevel(final String level) {
            this.level = level;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(final String title) {
            this.title = title;
        }
        public long getNextLevelTimeSecs() {
            return nextLevelTimeSecs;
        }

        public void setNextLevelTimeSecs(final long nextLevelTimeSecs) {
            this.nextLevelTimeSecs = nextLevelTimeSecs;
        }

        public void setTotalTimeSecs(final long secs) {
        	this.totalTimeSecs = secs;
        }
        public long getTotalTimeSecs() {
			return totalTimeSecs;
		}


        public long getServerTimeSecs() {
            return serverTimeSecs;
        }

        public void setServerTimeSecs(final long serverTimeSecs) {
            this.serverTimeSecs = serverTimeSecs;
        }
        @JsonProperty("sid")
        private String sid;

        public long getUid() {
            return uid;
        }


        @JsonIgnore
        public long getGapTime() {
            // The max-level check comes first, so -1 is returned even when the server stamp is
            // already past the next-level stamp.
            if (isMaxLevel()) {
                return -1;
            }
            // Example: next 1000 and server 1200 give 0 rather than -200; next 1600 and server
            // 1000 give 600.
            if (nextLevelTimeSecs < serverTimeSecs) {
                return 0;
            }
            return nextLevelTimeSecs - serverTimeSecs;
        }

        public long getGapTimeLocal() {
            if (isMaxLevel()) {
                return -1;
            }
            try {
                long nextLevelTime = nextLevelTimeSecs;
                long serverTime = serverTimeSecs;
                long localTime = System.currentTimeMillis() / 1000;
                // Equal stamps return 0 before any offset is captured, so the offset stays unset
                // on this path.
                if (nextLevelTime - serverTime == 0) {
                	return 0;
                }
                // The offset is captured once, even when the local and server clocks match exactly.
                // The field is not transient, so a Java-serialized copy keeps the captured offset.
                if (!gapCaptured && gapBetweenLocalAndServer == 0) {
                    gapBetweenLocalAndServer = localTime - serverTime;
                    gapCaptured = true;
                }

                // Example: server 1000, next 1600, first call at local 1030 stores offset 30; a
                // later call at local 1130 gives 1600 - 1130 + 30 = 500, which is 1600 minus the
                // server-equivalent time 1100.
                long newGapTime = nextLevelTime - localTime + gapBetweenLocalAndServer;
                // Clamping means the only negative results from this method are the -1 and -2
                // markers.
                if (newGapTime < 0) {
                    newGapTime = 0;
                }
                return newGapTime;
            } catch (Exception e) {
                // -2 is a separate marker, distinct from -1 for max level and 0 for time up.
                return -2;
            }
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

        public String getImgFemaleSmallUrl() {
            return imgFemaleSmallUrl;
        }

        public void setImgFemaleSmallUrl(final String imgFemaleSmallUrl) {
            this.imgFemaleSmallUrl = imgFemaleSmallUrl;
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
        public boolean isSuccess() {
            return success;
        }
        public void setSuccess(final boolean success) {
            this.success = success;
        }
}
