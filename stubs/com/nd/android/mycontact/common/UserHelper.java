// Stand-in: the contacts library's user naming helpers.
package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

public final class UserHelper {

    private UserHelper() {
    }

    /** Nickname, else user name, else the uid; "" for no user. */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        if (user.getNickName() != null && !user.getNickName().isEmpty()) {
            return user.getNickName();
        }
        if (user.getUserName() != null && !user.getUserName().isEmpty()) {
            return user.getUserName();
        }
        return String.valueOf(user.getUid());
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }
}
