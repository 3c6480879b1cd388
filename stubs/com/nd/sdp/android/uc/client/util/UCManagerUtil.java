// Stand-in: the UC client's helpers over the sign-in stand-in (UCManager).
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;

public final class UCManagerUtil {
    private UCManagerUtil() {
    }

    /** The signed-in user's id, or "" for a guest. */
    public static String getUserId() {
        return UCManager.getInstance().getCurrentUser() == null ? ""
                : String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
