package com.nd.component.utils;

import android.content.Context;

import com.nd.component.TabItemInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * The count of tabs of the main page, sent to components as event_send_new_tab_count.
 */
public class MainComponentTagsUtils {

    private static String sPageId;

    /**
     * Remembers the page whose tabs are counted.
     */
    public static void getNewTabCount(Context context, String pageId, boolean isOpenSelf) {
        sPageId = pageId;
    }

    /**
     * @return {pageid, count, pages: the tabs' addresses, comma-separated}
     */
    public static MapScriptable getNewTabCountTable(List<TabItemInfo> tabs) {
        MapScriptable table = new MapScriptable();
        table.put("pageid", sPageId);
        table.put("count", tabs == null ? 0 : tabs.size());
        StringBuilder pages = new StringBuilder();
        if (tabs != null) {
            for (TabItemInfo tab : tabs) {
                if (pages.length() > 0) {
                    pages.append(',');
                }
                pages.append(tab.getCurrentUrl().getPageUrl());
            }
        }
        table.put("pages", pages.toString());
        return table;
    }
}
