/*
 * Registers the life component's pages and relays account events. getPage maps the page names me
 * and others to their activities and copies every URI parameter onto the page wrapper, so
 * others?uid= reaches the activity as its uid parameter; any other name gives null. loginEvent and
 * logOutEvent post on the event bus for listeners in the component, and getMeHeadCacheInfo reads
 * back the current user's cached header from the preferences.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.event.LoginEvent;
import com.nd.pbl.pblcomponent.event.LogoutEvent;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * The life component: one's own page (me) and another user's page (others?uid=), each with the
 * profile header card; sign-in and sign-out go on the bus to the cards.
 */
public class LifeComponent extends ComponentBase {

    /**
     * Set by the constructor, so instance() returns null until the platform has built the
     * component.
     */
    private static LifeComponent sInstance;

    public LifeComponent() {
        sInstance = this;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LifeComponent instance() {
        return sInstance;
    }

    @Override
    public void onInit() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String cls;
        if ("me".equals(pageUri.getPageName())) {
            cls = PblMeActivity.class.getName();
        } else if ("others".equals(pageUri.getPageName())) {
            cls = PblOthersActivity.class.getName();
        } else {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(cls, pageUri);
        // A URI without parameters gives a wrapper with none.
        if (pageUri.getParam() != null) {
            for (String key : pageUri.getParam().keySet()) {
                wrapper.setParam(key, pageUri.getParam().get(key));
            }
        }
        return wrapper;
    }

    @Override
    public void loginEvent(MapScriptable param) {
        // Each login posts a fresh LoginEvent under this bus name, and subscribers must use the
        // same string.
        EventBus.postEvent("com.nd.pbl.pblcomponent.EVENT_LOGIN", new LoginEvent());
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        EventBus.postEvent("com.nd.pbl.pblcomponent.EVENT_LOGOUT", new LogoutEvent());
    }

    /** One's own header snapshot of the last visit, or null. */
    public static MeHeadCacheInfo getMeHeadCacheInfo() {
        String json = new SharedPreferencesUtil(AppFactory.instance().getIApfApplication().getApplicationContext())
                .getString("com.nd.pbl.pblcomponent.HEAD_CACHE_KEY" + URLParam.getUserId(), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ClientResourceUtils.stringToObj(json, MeHeadCacheInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
