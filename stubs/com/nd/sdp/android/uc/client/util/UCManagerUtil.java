// Stand-in: the UC client's helper over the signed-in user (the sign-in stand-in's current user).
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {

    public static boolean isUserLogin() {
        return !UCManager.getInstance().isGuest();
    }

    /** The signed-in user's id, or "" for a guest. */
    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUserId()) : "";
    }
}
