package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.component.utils.OnDefaultRequestListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The work of MainContainerActivity that does not touch its views: the tab list from the page
 * table, permissions, the events after resume, badge lookups.
 */
public class MainContainerActivityHelper {

    private static final String TAG = "MainContainerActivityHelper";
    public static final int PERMISSION_REQUEST_CODE = 2322;
    public static final float DEFAULT_BADGE_FONT_SIZE = 10f;
    public static final String MAIN_COMPONENT_ID = "com.nd.smartcan.appfactory.main_component";

    /**
     * The tabs of a page of G_<lang>_pages_pages (properties.items). A tab whose component is
     * not built, or does not answer the page, is left out.
     */
    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context context, String pageId) {
        ArrayList<TabItemInfo> tabs = new ArrayList<TabItemInfo>();
        Map<String, Object> page = AppFactory.instance().getConfigManagerImpl().getPage(pageId);
        Object properties = page == null ? null : page.get("properties");
        Object items = properties instanceof Map ? ((Map<?, ?>) properties).get("items") : null;
        if (!(items instanceof List)) {
            Logger.w(TAG, "no tabs for page " + pageId);
            return tabs;
        }
        for (Object obj : (List<?>) items) {
            if (!(obj instanceof Map)) {
                continue;
            }
            Map<?, ?> item = (Map<?, ?>) obj;
            String url = text(item.get("page"));
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            PageUri pageUri = new PageUri(url);
            ComponentBase component = AppFactory.instance().getComponent(pageUri.getPlugin());
            if (component == null) {
                Logger.w(TAG, "tab left out, component not built: " + url);
                continue;
            }
            PageWrapper wrapper = component.getPage(context, pageUri);
            if (wrapper == null || TextUtils.isEmpty(wrapper.getClassName())) {
                Logger.w(TAG, "tab left out, no page: " + url);
                continue;
            }
            Object param = item.get("param");
            if (param instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) param).entrySet()) {
                    wrapper.setParam(String.valueOf(entry.getKey()), text(entry.getValue()));
                }
            }
            tabs.add(new TabItemInfo(pageUri, wrapper, text(item.get("text")), text(item.get("image")),
                    text(item.get("image_selected")), "true".equals(text(item.get("_not_switch_tab")))));
        }
        return tabs;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * @return whether the main component's settings ask for a tab bar of its own layout
     */
    public static boolean isOpenSelf() {
        ComponentBase main = AppFactory.instance().getComponent(MAIN_COMPONENT_ID);
        return main != null && main.getPropertyBool("is_open_self_defined_tab", false);
    }

    /**
     * Asks for the permissions not yet granted; the listener hears which were missing.
     */
    public static Subscription requestPermission(final Activity activity, final OnDefaultRequestListener listener,
                                                 final String... permissions) {
        return Observable.from(permissions).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String permission) {
                return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
            }
        }).toList().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> missing) {
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                            PERMISSION_REQUEST_CODE);
                }
                if (listener != null) {
                    listener.onRequest(missing);
                }
            }
        });
    }

    /**
     * After the main page resumed: tells the components that a tab page shows
     * (event_send_open_tab_activity), sends the new-tab counts through the handler, and the
     * page's analytics.
     */
    public static void dealWithAfterOnResume(Activity activity, List<TabItemInfo> tabs, int what, Handler handler,
                                             boolean isUseDataAnalytics, String pageName, boolean isFirstResume) {
        MapScriptable open = new MapScriptable();
        open.put("is_first_resume", isFirstResume);
        AppFactory.instance().triggerEvent(activity, "event_send_open_tab_activity", open);
        MapScriptable table = MainComponentTagsUtils.getNewTabCountTable(tabs);
        if (handler != null && table != null) {
            Message message = handler.obtainMessage(what, table);
            handler.sendMessage(message);
        }
        if (isUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(activity, "onPageStart", pageName);
            MainComponentUtils.sentDataAnalyticsEvent(activity, "onresume", null);
        }
    }

    /**
     * @return the badge's text size in dp; DEFAULT_BADGE_FONT_SIZE when none is given
     */
    public static float dealWithFontSize(float fontSize) {
        return fontSize > 0 ? fontSize : DEFAULT_BADGE_FONT_SIZE;
    }

    /**
     * @return the badge views of a page: by its address, else by its page name
     */
    public static List<TextView> getElementsList(PageUri pageUri, String pageName, Map<String, TextView> byName,
                                                 Map<PageUri, TextView> byUri) {
        List<TextView> list = new ArrayList<TextView>();
        if (pageUri != null) {
            for (Map.Entry<PageUri, TextView> entry : byUri.entrySet()) {
                if (entry.getKey().equal(pageUri)) {
                    list.add(entry.getValue());
                }
            }
        } else if (pageName != null && byName.get(pageName) != null) {
            list.add(byName.get(pageName));
        }
        return list;
    }

    /**
     * @return the tabs of a page: by its address, else by its page name
     */
    public static List<TabItemInfo> getOpenAnimTabList(PageUri pageUri, String pageName, List<TabItemInfo> tabs) {
        List<TabItemInfo> list = new ArrayList<TabItemInfo>();
        for (TabItemInfo tab : tabs) {
            if (pageUri != null ? tab.getCurrentUrl().equal(pageUri)
                    : TextUtils.equals(tab.getCurrentUrl().getPageName(), pageName)) {
                list.add(tab);
            }
        }
        return list;
    }
}
