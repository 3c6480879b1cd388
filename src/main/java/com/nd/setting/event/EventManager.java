/*
 * A single-instance enum that passes the app framework's language-change event on to EventBus.
 * registerEvent subscribes the component under the same name that receiveEvent checks.
 */
package com.nd.setting.event;

import android.content.Context;

import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

/**
 * 设置组件的框架事件：语言切换时通过 EventBus 发出 LanguageChangeEvent，设置组件据此重新读取菜单配置
 */
public enum EventManager {
    INSTANCE;

    public static final String EVENT_LANGUAGE_CHANGED = "event_app_language_changed";

    public void registerEvent(Context context, String componentId) {
        AppFactory.instance().registerEvent(context, EVENT_LANGUAGE_CHANGED, componentId, EVENT_LANGUAGE_CHANGED, false);
    }

    public MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable param) {
        // Other event names are ignored, and the method returns null in every case.
        if (EVENT_LANGUAGE_CHANGED.equals(eventName)) {
            EventBus.getDefault().post(new LanguageChangeEvent());
        }
        return null;
    }
}
