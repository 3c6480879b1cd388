<<<<<<< HEAD
// Stand-in: the contacts library's user naming helpers.
package com.nd.android.mycontact.common;

import com.nd.smartcan.accountclient.UCManager;
=======
// Stand-in: the contacts library's user helper: a user's display name.
package com.nd.android.mycontact.common;

>>>>>>> main
import com.nd.smartcan.accountclient.core.User;

public final class UserHelper {

    private UserHelper() {
    }

<<<<<<< HEAD
    /** Nickname, else user name, else the uid; "" for no user. */
=======
    /** The nickname, else the user name, else the uid. */
>>>>>>> main
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
<<<<<<< HEAD
        if (user.getNickName() != null && !user.getNickName().isEmpty()) {
            return user.getNickName();
        }
        if (user.getUserName() != null && !user.getUserName().isEmpty()) {
=======
        if (user.getNickName() != null && user.getNickName().length() > 0) {
            return user.getNickName();
        }
        if (user.getUserName() != null && user.getUserName().length() > 0) {
>>>>>>> main
            return user.getUserName();
        }
        return String.valueOf(user.getUid());
    }
<<<<<<< HEAD

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }
=======
>>>>>>> main
}
