package com.nd.sdf.activityui.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user.
 */
public final class ActUserUtil {

    private ActUserUtil() {
    }

    /**
     * 0 for a guest.
     */
    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
