package com.nd.social3.org.internal.data;

import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

/**
 * Turns stored rows back into the SDK's beans; a missing row gives null.
 */
final class DbUtil {

    private DbUtil() {
    }

    static NodeInfoInternal toNodeInfo(DbBeanNodeInfo dbInfo) {
        return dbInfo == null ? null : dbInfo.mNode;
    }

    static UserInfo toUserInfo(DbBeanUserInfo dbInfo) {
        return dbInfo == null ? null : dbInfo.mUser;
    }
}
