// Stand-in: the common-resource library's user helper (com.nd.sdp.cq.commonres, not served by a
// registry). It reads users through this program's org SDK, so it stands here beside it rather than
// in stubs/.
package com.nd.sdp.cq.commonres.user;

import android.text.TextUtils;

import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.List;

public final class UserAdapterHelper {

    private UserAdapterHelper() {
    }

    public static UserInfo getUser(long uid) throws Exception {
        return Org.getIOrgManager().getUserInfo(uid);
    }

    public static List<UserInfo> getUsers(List<Long> uids) throws Exception {
        return Org.getIOrgManager().getUserInfos(uids);
    }

    /**
     * The nick name, else the real name, else the uid.
     */
    public static String getDisplayName(UserInfo user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        return !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() : String.valueOf(user.getUid());
    }
}
