/*
 * Singleton subscriber on the default EventBus that logs sign-in and sign-out events; register and
 * unRegister check the current registration first, so calling either one twice has the same effect
 * as calling it once.
 */
package com.nd.setting.module.setting.event;

import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * 设置模块在 EventBus 上的订阅：记录登录与登出
 */
public enum EventHelper {
    INSTANCE;

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(LoginEvent event) {
        Logger.i("SettingEventHelper", "user signed in");
    }

    public void onEvent(LogoutEvent event) {
        Logger.i("SettingEventHelper", "user signed out");
    }
}
