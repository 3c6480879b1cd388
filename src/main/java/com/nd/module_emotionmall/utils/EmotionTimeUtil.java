package com.nd.module_emotionmall.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user under whom emotion files and records are kept.
 */
public final class EmotionTimeUtil {

    private EmotionTimeUtil() {
    }

    public static long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The user's folder name. */
    public static String getCurrentTimeKey() {
        return String.valueOf(getCurrentUserId());
    }
}
