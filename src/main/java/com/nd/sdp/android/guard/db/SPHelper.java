/*
 * Keeps per-guard boolean flags in the SharedPreferences file named by GUARD_SP_NAME, with each
 * key made of a prefix plus the guard id, so guard 42 gives guard_remind_42. getInstance hands out
 * one lazily built instance. init must run with a Context before any query or save, because the
 * util is only created there.
 */
package com.nd.sdp.android.guard.db;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class SPHelper {
    private Context mContext;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private static final String GUARD_SP_NAME = "GUARD_SP_NAME";

    public boolean queryUpRemind(long guardId) {
        return mSharedPreferencesUtil.getBoolean("guard_remind_" + guardId, true);
    }

    public void saveUpRemind(long guardId, boolean needRemind) {
        mSharedPreferencesUtil.putBoolean("guard_remind_" + guardId, needRemind);
    }

    /**
     * Defaults to true for an unseen guard; saveUpFirstBlood only ever writes false.
     */
    public boolean queryUpFirstBlood(long guardId) {
        return mSharedPreferencesUtil.getBoolean("guard_firstBlood_" + guardId, true);
    }

    public void saveUpFirstBlood(long guardId) {
        mSharedPreferencesUtil.putBoolean("guard_firstBlood_" + guardId, false);
    }

    private static class SingletonHolder {
        public static final SPHelper INSTANCE = new SPHelper();
    }

    public static SPHelper getInstance() {
        return SPHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Only the first call takes effect and keeps the application context; later contexts are
     * ignored.
     */
    public SPHelper init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            mSharedPreferencesUtil = new SharedPreferencesUtil(mContext, GUARD_SP_NAME);
        }
        return this;
    }

    /**
     * Unlike the other flags, this one defaults to false.
     */
    public boolean queryActivityStatus(long guardId) {
        return mSharedPreferencesUtil.getBoolean("guard_" + guardId, false);
    }

    public void saveActivityStatus(long guardId, boolean isActivity) {
        mSharedPreferencesUtil.putBoolean("guard_" + guardId, isActivity);
    }
}
