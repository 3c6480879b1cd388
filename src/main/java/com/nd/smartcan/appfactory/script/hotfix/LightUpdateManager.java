package com.nd.smartcan.appfactory.script.hotfix;

/**
 * Light (web package) updates: how often to check, in minutes.
 */
public class LightUpdateManager {

    private static final LightUpdateManager INSTANCE = new LightUpdateManager();

    private int mCheckUpdateMinutes = 60;

    public static LightUpdateManager getInstance() {
        return INSTANCE;
    }

    public void setCheckUpdateTime(int minutes) {
        mCheckUpdateMinutes = minutes;
    }

    public int getCheckUpdateTime() {
        return mCheckUpdateMinutes;
    }
}
