package com.nd.social3.org.internal;

import android.content.Context;

import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.utils.Util;

import java.util.List;

/**
 * Makes the ext info of users handed to callers answer under every signature name.
 */
final class UserExtInfoSupport {

    private UserExtInfoSupport() {
    }

    static void supportUserExtInfo(Context context, UserInfo userInfo) {
        Util.compatSignature(userInfo);
    }

    static void supportUserExtInfo(Context context, List<UserInfo> userInfos) {
        Util.compatSignature(userInfos);
    }
}
