/*
 * Reports crush feature usage events to the AppFactory analytics channel. Each event method passes
 * a fixed event key to trackEvent. Some methods pass no parameters, and others pass a map holding
 * the current user's gender label from getGenderLabel. trackEvent packs the key, and any map, into
 * a MapScriptable and fires it through AppFactory, and it swallows any exception raised along the
 * way.
 */
package com.nd.social.crush;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class CrushAnalytics {
    public static void openCrushManage() {
        trackEvent("social_crush_crushManage_open", null);
    }

    public static void openViewRules() {
        trackEvent("social_crush_crushManage_viewRules", null);
    }

    public static void openNodeList() {
        trackEvent("social_crush_nodeList_open", null);
    }

    public static void openUserList() {
        trackEvent("social_crush_userList_open", null);
    }

    public static void crushOtherUser() {
        // The gender is read again on every call, so the event reflects whichever user is logged
        // in at that moment.
        Map<String, Object> params = new HashMap<>();
        params.put("gender", getGenderLabel());
        trackEvent("social_crush_otherUserPage_crush", params);
    }

    public static void cancelCrushYes() {
        Map<String, Object> params = new HashMap<>();
        params.put("gender", getGenderLabel());
        trackEvent("social_crush_crushManage_cancelCrush_yes", params);
    }

    public static void cancelCrushNo() {
        Map<String, Object> params = new HashMap<>();
        params.put("gender", getGenderLabel());
        trackEvent("social_crush_crushManage_cancelCrush_no", params);
    }

    public static void crushUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("gender", getGenderLabel());
        trackEvent("social_crush_userList_crush", params);
    }

    public static void clickPortraits() {
        trackEvent("social_crush_userList_clickPortraits", null);
    }

    /**
     * A null map selects the plain onevent operation. A non-null map, even an empty one, selects
     * oneventvalue and is attached under operate_param_map.
     */
    public static void trackEvent(String event, Map<String, Object> params) {
        try {
            MapScriptable log = new MapScriptable();
            if (params != null) {
                log.put("operate_name", "oneventvalue");
                log.put("operate_param", event);
                log.put("operate_param_map", params);
            } else {
                log.put("operate_name", "onevent");
                log.put("operate_param", event);
            }
            // The event is fired with the application context taken from AppFactory. Any exception
            // thrown here or above is caught and dropped, so a failed event is lost without
            // notice.
            AppFactory.instance().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), "appfactory_data_analytics_event", log);
        } catch (Exception e) {
        }
    }

    public static String getGenderLabel() {
        String label = "未知";
        try {
            User u = UCManager.getInstance().getCurrentUser().getUser();
            // A missing user, a missing info map or an absent gender entry throws inside the try
            // (for example, gender.equals on null), and the default unknown label is returned.
            String gender = (String) u.getOrgExInfo().get("gender");
            if (gender.equals("1")) {
                label = "男";
            } else if (gender.equals("2")) {
                label = "女";
            } else {
                // Any other value is reported as stored
                label = gender;
            }
        } catch (Exception e) {
        }
        return label;
    }
}
