/*
 * Wraps UCManager to report whether the current account is a guest and to read its uid;
 * getInstance lazily creates one shared instance through a holder class, though both queries are
 * static.
 */
package com.nd.sdp.android.ndvotesdk;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 用户帮助类，获取当前用户的uid，判断当前用户的模式
 */
public class UserHelper {

    /**
     * 单例模式静态内部类
     */
    private static class SingletonHolder {
        static final UserHelper INSTANCE = new UserHelper();
    }

    /**
     * 获取单例的Helper实例
     * @return Helper实例
     */
    public static UserHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 是否游客模式
     * @return 布尔值。true：游客模式；false：非游客模式
     */
    public static boolean isGuestMode(){
        return UCManager.getInstance().isGuest();
    }

    public static long getUid() {
        // Returns 0 when there is no current user or when it carries no user object.
        return UCManager.getInstance().getCurrentUser() !=null && UCManager.getInstance().getCurrentUser().getUser() != null ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0L;
    }
}
