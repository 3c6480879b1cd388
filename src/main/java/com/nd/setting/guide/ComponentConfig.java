/*
 * Holds the component's config bean. init must run first, because until then, or with a null bean,
 * getPageSdkServerUrl returns an empty string.
 */
package com.nd.setting.guide;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 设置组件的组件配置
 */
public enum ComponentConfig {
    INSTANCE;

    private IConfigBean mConfigBean;

    public void init(IConfigBean configBean) {
        mConfigBean = configBean;
    }

    /**
     * 页面服务地址（组件配置 page_sdk_server_url），未配置为空串
     */
    public String getPageSdkServerUrl() {
        return mConfigBean == null ? "" : mConfigBean.getProperty("page_sdk_server_url", "");
    }
}
