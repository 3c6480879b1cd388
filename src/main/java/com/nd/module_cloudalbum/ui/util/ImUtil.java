package com.nd.module_cloudalbum.ui.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user of the album module.
 */
public final class ImUtil {

    private ImUtil() {
    }

    public static String getCurrentUidStr() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
