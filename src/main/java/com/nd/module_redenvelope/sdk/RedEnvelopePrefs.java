package com.nd.module_redenvelope.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the red envelope module's shared preferences.
 */
public final class RedEnvelopePrefs {

    private static RedEnvelopePrefs instance;
    private SharedPreferences preferences;
    private boolean initialized;

    /**
     * 获取单例对象.
     *
     * @return {@linkplain RedEnvelopePrefs}单例对象.
     */
    public static final synchronized RedEnvelopePrefs getInstance() {
        if (instance == null) {
            instance = new RedEnvelopePrefs();
        }
        return instance;
    }

    private RedEnvelopePrefs(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化.
     *
     * @param context 上下文环境.
     * @param userId  用户ID.
     * @param envType 当前环境.
     */
    public void init(Context context, String userId, String envType) {
        // Each user and environment gets its own file, e.g. user "42" in "dev" gives "42_dev_sp";
        // calling init again switches to that file.
        preferences = context.getSharedPreferences(userId + "_" + envType + "_" +
                "sp", Context.MODE_PRIVATE);
        initialized = true;
    }

    /**
     * 获取 {@linkplain SharedPreferences}.
     *
     * @return {@linkplain SharedPreferences}实例, 未初始化时为 null.
     */
    public SharedPreferences getPreferences() {
        return initialized ? preferences : null;
    }
}
