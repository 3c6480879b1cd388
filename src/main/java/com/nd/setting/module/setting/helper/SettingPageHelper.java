/*
 * Singleton holding the component configuration that init stores for the settings page.
 */
package com.nd.setting.module.setting.helper;

import com.nd.setting.guide.ComponentConfig;

/**
 * 设置页面用到的组件配置
 */
public enum SettingPageHelper {
    INSTANCE;

    private ComponentConfig mConfig;

    public void init(ComponentConfig config) {
        mConfig = config;
    }
}
