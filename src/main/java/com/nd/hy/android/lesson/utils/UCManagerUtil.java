package com.nd.hy.android.lesson.utils;

/**
 * The signed-in user, as the UC client tells it.
 */
public class UCManagerUtil {
    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }

    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }
}
