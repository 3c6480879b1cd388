package com.nd.sdp.android.common.ui.avatar.urlfactory;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 用户头像：内容服务下载地址 + 头像服务名 + 用户 id，地址取自 uc 组件的服务配置
 * （ContentDownBaseUrl、CSAvatarInstance）
 */
public class UserAvatarUrlFactory implements UrlFactory {
    public static final String ID = "com.nd.sdp.common.avatar.user";
    private static final String UC_COMPONENT_ID = "com.nd.sdp.uc_component";

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public String getUrl(String uid, int size) {
        String base = "";
        String instance = "cscommon";
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager != null ? configManager.getServiceBean(UC_COMPONENT_ID) : null;
        if (bean != null) {
            base = bean.getProperty("ContentDownBaseUrl", base);
            instance = bean.getProperty("CSAvatarInstance", instance);
        }
        if (!base.isEmpty() && !base.endsWith("/")) {
            base += "/";
        }
        String url = base + "static/" + instance + "/avatar/" + uid + "/" + uid + ".jpg";
        return size > 0 ? url + "?size=" + size : url;
    }
}
