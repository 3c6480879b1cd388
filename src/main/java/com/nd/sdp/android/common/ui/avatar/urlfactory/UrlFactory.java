package com.nd.sdp.android.common.ui.avatar.urlfactory;

/**
 * 头像地址工厂
 */
public interface UrlFactory {
    /**
     * 工厂标识，记在 ImageView 上用于判断显示的是哪类头像
     */
    String getId();

    /**
     * @param uid  用户（或群、机构等）id
     * @param size 图片尺寸，0 为原图
     */
    String getUrl(String uid, int size);
}
