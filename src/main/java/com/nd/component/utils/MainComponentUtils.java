/*
 * Static helpers for the main page: the app start time, page-id and address normalisation,
 * choosing a tab a guest may open, parsing colours and soft-input mode names, and firing analytics
 * events through AppFactory. The start time is set by MainComponent.onInit and read later.
 */
package com.nd.component.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nd.component.TabItemInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;
import java.util.Map;

/**
 * Helpers of the main page.
 */
public class MainComponentUtils {

    /**
     * Stays 0 until setBeginTimeMills runs.
     */
    private static long sBeginTimeMills;

    public static void setBeginTimeMills(long beginTimeMills) {
        sBeginTimeMills = beginTimeMills;
    }

    /**
     * @return when the app started
     */
    public static long getBeginTimeMills() {
        return sBeginTimeMills;
    }

    /**
     * @return the page id: "tab" when none, the pageid of an address
     */
    public static String getOptimizePageId(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return "tab";
        }
        // For an address, the pageid query parameter is used, falling back to "tab" when it is
        // empty or missing. A plain id is returned as it is.
        if (pageId.contains("://")) {
            String id = new PageUri(pageId).getParam().get("pageid");
            return TextUtils.isEmpty(id) ? "tab" : id;
        }
        return pageId;
    }

    /**
     * @return the tab to show: the given one unless it is closed to a guest, else the first tab
     * open to a guest, -1 when there is none
     */
    public static int getAllowGuestTabIndex(int index, List<TabItemInfo> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            // With no tabs, the index is returned unchanged, even if it is out of range.
            return index;
        }
        // A valid index whose tab needs no login check is kept; for example, index 2 of four tabs
        // stays 2 when tab 2 is open to guests.
        if (index >= 0 && index < tabs.size() && !ProtocolUtils.needAuthCheck(tabs.get(index).getCurrentUrl())) {
            return index;
        }
        // Otherwise the first open tab wins: if tabs 0 and 2 need login and tab 1 does not, a
        // rejected index becomes 1.
        for (int i = 0; i < tabs.size(); i++) {
            if (!ProtocolUtils.needAuthCheck(tabs.get(i).getCurrentUrl())) {
                return i;
            }
        }
        // -1 means every tab requires a login check.
        return -1;
    }

    /**
     * @param hex "#RRGGBB", "#AARRGGBB", with or without "#" or "0x"
     */
    public static int getColorFromHex(String hex) {
        // A null hex throws NullPointerException here, and Color.parseColor throws
        // IllegalArgumentException for text it cannot read. For example, "0xFF0000" becomes
        // "#FF0000" before parsing.
        String value = hex.trim();
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        return Color.parseColor(value);
    }

    /**
     * @param mode names joined by "|", such as "adjustResize|stateHidden"
     * @return the soft input mode, -1 when none is named
     */
    public static int getWindowSoftInputMode(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return -1;
        }
        // Flags are OR-ed together, so "adjustResize|stateHidden" gives SOFT_INPUT_ADJUST_RESIZE |
        // SOFT_INPUT_STATE_HIDDEN. Unknown names are skipped.
        int result = 0;
        boolean found = false;
        for (String part : mode.split("\\|")) {
            Integer flag = SOFT_INPUT_MODES.get(part.trim());
            if (flag != null) {
                result |= flag;
                found = true;
            }
        }
        // found separates "no known name" from a valid combination whose value is 0:
        // "stateUnspecified" alone returns 0, not -1.
        return found ? result : -1;
    }

    /**
     * Declared after the methods that use it, but the static block fills it when the class loads,
     * before any of those methods can run.
     */
    private static final Map<String, Integer> SOFT_INPUT_MODES = new java.util.HashMap<String, Integer>();

    static {
        SOFT_INPUT_MODES.put("stateUnspecified", WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        SOFT_INPUT_MODES.put("stateUnchanged", WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        SOFT_INPUT_MODES.put("stateHidden", WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SOFT_INPUT_MODES.put("stateAlwaysHidden", WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SOFT_INPUT_MODES.put("stateVisible", WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        SOFT_INPUT_MODES.put("stateAlwaysVisible", WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        SOFT_INPUT_MODES.put("adjustUnspecified", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        SOFT_INPUT_MODES.put("adjustResize", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SOFT_INPUT_MODES.put("adjustPan", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        SOFT_INPUT_MODES.put("adjustNothing", WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * @return the address without the tab's own parameters (those starting with "_")
     */
    public static String resetUrlParam(PageUri pageUri) {
        String url = pageUri.getPageUrl();
        int q = url.indexOf('?');
        // An address without a query is returned unchanged.
        if (q < 0) {
            return url;
        }
        StringBuilder result = new StringBuilder(url.substring(0, q));
        // The first kept pair takes "?" and later ones "&". So "a?_x=1&b=2&c=3" becomes
        // "a?b=2&c=3", and "a?_x=1" becomes "a" with no trailing "?".
        char sep = '?';
        for (String pair : url.substring(q + 1).split("&")) {
            // Empty pairs, such as those from "&&", are dropped as well.
            if (pair.length() == 0 || pair.startsWith("_")) {
                continue;
            }
            result.append(sep).append(pair);
            sep = '&';
        }
        return result.toString();
    }

    /**
     * Sends an analytics record (appfactory_data_analytics_event).
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object param) {
        MapScriptable table = new MapScriptable();
        table.put("operate_name", operateName);
        // A null param leaves operate_param out of the table instead of storing null.
        if (param != null) {
            table.put("operate_param", param);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }
}
