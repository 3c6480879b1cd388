package com.nd.hy.android.lesson.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user of the user centre.
 */
public class UCManagerUtil {

    public static boolean isUserLogin() {
        return !UCManager.getInstance().isGuest();
    }

    /** The user's id, or "" for a guest. */
    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUserId()) : "";
    }
}
