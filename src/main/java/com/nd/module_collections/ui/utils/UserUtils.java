package com.nd.module_collections.ui.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user's id as text ("0" for a guest).
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static String getUid() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
