/*
 * Gives user avatar addresses from the content service avatar manager under a fixed factory id.
 */
package com.nd.sdp.android.common.ui.avatar.urlfactory;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.urlfactory.image.Utils;

/**
 * 用户头像：内容服务上该用户的头像文件（ContentServiceAvatarManager 的地址）
 */
public class UserAvatarUrlFactory implements UrlFactory {
    public static final String ID = "com.nd.sdp.common.avatar.user";

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getUrl(String uid, int size) {
        // The uid must parse as a long, or NumberFormatException is thrown; a size of 0 or less
        // passes null instead of a content-service size.
        return ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uid),
                size > 0 ? Utils.getSizeFromWidth(size) : null);
    }
}
