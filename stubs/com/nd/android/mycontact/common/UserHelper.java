// Stand-in: the contacts library's user helper: a user's display name.
package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public final class UserHelper {

    private UserHelper() {
    }

    /** The nickname, else the user name, else the uid. */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        if (user.getNickName() != null && user.getNickName().length() > 0) {
            return user.getNickName();
        }
        if (user.getUserName() != null && user.getUserName().length() > 0) {
            return user.getUserName();
        }
        return String.valueOf(user.getUid());
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }
}
