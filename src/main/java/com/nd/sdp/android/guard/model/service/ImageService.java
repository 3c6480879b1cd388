/*
 * Singleton that builds avatar download URLs for a user id. It joins the configured image base URL
 * with a portray path, a size parameter and a size label, then puts the id in place of {u}.
 */
package com.nd.sdp.android.guard.model.service;

import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.smartcan.content.CsManager;

/**
 * ImageService Service交互层
 */
public class ImageService {

    private static ImageService ourInstance = new ImageService();

    // 统一云相册接口直接下载URL, 需包含用户id
    private final String CLOUD_ALBAM_DIRECT_DOWNLOAD = "users/{u}/actions/portray?cs_size=";


    private final String TYPE_SMALL = "small";
    private final String TYPE_ORIGIN = "origin";

    public static ImageService getInstance() {
        return ourInstance;
    }

    private ImageService() {
    }

    /**
     * 获取小头像图片url
     */
    public String getSmallImage(long uid) {

        String url = "";
        // A zero uid returns an empty string rather than a URL; e.g. uid 42 gives the base URL
        // plus users/42/actions/portray?cs_size= with the SIZE_240 text and &size=small.
        if (uid != 0) {
            url = NetUrlCfg.getInstance().getImgUrl() + CLOUD_ALBAM_DIRECT_DOWNLOAD + CsManager.CS_FILE_SIZE.SIZE_240 + "&size=" + TYPE_SMALL;
            url = url.replace("{u}", String.valueOf(uid));
        }
        return url;
    }


    /**
     * 获取大图片
     */
    public String getOriginImage(long uid) {

        String url = "";
        if (uid != 0) {
            url = NetUrlCfg.getInstance().getImgUrl() + CLOUD_ALBAM_DIRECT_DOWNLOAD + CsManager.CS_FILE_SIZE.SIZE_480 + "&size=" + TYPE_ORIGIN;
            url = url.replace("{u}", String.valueOf(uid));
        }
        return url;
    }
}
