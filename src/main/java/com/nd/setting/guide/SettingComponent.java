/*
 * Connects the settings feature to the app framework's component lifecycle. afterInit registers
 * event listeners, loads the "appsetting" and "more" menu groups and the component config, derives
 * the upload URL, and starts the page SDK. It also registers a screen-off receiver that cleans the
 * cache and schedules periodic cleaning; onDestroy undoes these registrations and the schedule.
 * Static fields hold the menu lists, cache-cleaning limits, upload URL and an update bit mask that
 * all instances share. setTabFlag and clearTabFlag change that mask and push badge events, while
 * queryBadget reads it when the framework asks.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.event.EventManager;
import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.setting.models.bean.ConfigItem;
import com.nd.setting.module.cache.CacheCleaner;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设置组件实现类，实现设置组件对主框架的接口
 */
public class SettingComponent extends ComponentBase implements IBadget {
    /**
     * Event name passed to triggerEvent by showUpdate and finishUpdate; the two keys below name
     * the entries of the parameter map sent with it.
     */
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";

    private static final String TAG = "SettingComponent";

    /**
     * Empty until afterInit runs; afterwards it is either empty or ends with "/".
     */
    private static String BASE_UPLOADING_URL = "";

    /**
     * Shared by every instance and refilled in place by initConfigItem, so holders of this list
     * see each reload.
     */
    private static List<ConfigItem> mAppSettingConfigList = new ArrayList<ConfigItem>();

    private static List<ConfigItem> mMoreConfigList = new ArrayList<ConfigItem>();

    // 清缓存最大件数
    private static long mMaxClearCacheTriggerValue;

    // 清缓存时间间隔
    private static long mClearCacheTimeInterval;

    // 新标志
    public static final int UPDATE_FLAG_NEWVERSION = 0x01;  // 关于更新新版本
    /**
     * Equals 0x02, a separate bit from UPDATE_FLAG_NEWVERSION, so the mask can hold both flags at
     * once.
     */
    public static final int UPDATE_FLAG_NEWTAB = 0x01 << 1; // 关于更新新Tab

    /**
     * Bit mask of pending update flags; any nonzero value means the "appsetting" badge should
     * show.
     */
    private static int UPDATE_FLAG = 0x00;

    // 关于更新新版本
    private static boolean hasNewVersion = false;

    /**
     * Only stored and returned here; it does not affect the badge.
     */
    private static int newTabNum = 0;

    /**
     * Created in afterInit and set to null in unregisterScreenListener.
     */
    private ScreenBroadcastReceiver mScreenReceiver;

    public SettingComponent() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Also rerun on LanguageChangeEvent. Failures in the first block are swallowed, so
     * ComponentConfig and SettingPageHelper are still initialised even if menu or logo setup
     * throws.
     */
    public void initPropertyConfig() {
        try {
            initConfigItem("appsetting", mAppSettingConfigList);
            initConfigItem("more", mMoreConfigList);

            // 初始化配置文件
            SettingComponentConfig.initConfigs(getComponentConfigBean());

            // 设置关于我们的logo
            SettingComponentConfig.setsAboutUsLogoResId(getContext(), getComponentConfigBean());
        } catch (Exception e) {
        }

        // 初始化配置文件
        ComponentConfig.INSTANCE.init(getComponentConfigBean());
        SettingPageHelper.INSTANCE.init(ComponentConfig.INSTANCE);
    }

    /**
     * 设置下拉菜单栏目
     * 
     * @param groupName 组名
     * @param list 菜单列表
     */
    private void initConfigItem(String groupName, List<ConfigItem> list) {
        // With no config bean the list is left untouched, keeping any earlier contents.
        IConfigBean config = getComponentConfigBean();
        if (config == null) {
            return;
        }
        // Clearing first makes a rerun replace the items instead of appending duplicates.
        list.clear();
        int nCount = config.getGroupItemCount(groupName);
        for (int i = 0; i < nCount; ++i) {
            ConfigItem item = new ConfigItem();
            item.setName(config.getProperty(groupName, i, "name"));
            item.setUrl(config.getProperty(groupName, i, "url"));
            item.setEvent(config.getProperty(groupName, i, "event"));

            // The type is set only when non-empty, so a missing entry keeps ConfigItem's own
            // default.
            String strType = config.getProperty(groupName, i, "type");
            if (!TextUtils.isEmpty(strType)) {
                item.setType(strType);
            }

            list.add(item);
        }
    }

    @Override
    public void onInit() {
    }

    /**
     * The order matters: initPropertyConfig must fill ComponentConfig.INSTANCE before PageManager
     * reads its page SDK server URL below.
     */
    @Override
    public void afterInit() {
        // 初始化吐司
        ToastHelper.getInstance().init();
        // 注册事件
        EventHelper.INSTANCE.register();

        // The check prevents a second register call, which EventBus rejects for an already
        // registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initPropertyConfig();

        setBaseUploadingUrl(getServerUrl("maflogcollection_url"));

        if (!TextUtils.isEmpty(BASE_UPLOADING_URL) && !BASE_UPLOADING_URL.endsWith("/")) {
            StringBuilder sb = new StringBuilder();
            sb.append(BASE_UPLOADING_URL).append("/");
            setBaseUploadingUrl(sb.toString());
        }

        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
                AppFactory.instance().getApplicationContext());
        PageManager.getInstance().initConfig(getContext(), ComponentConfig.INSTANCE.getPageSdkServerUrl(),
                AppFactory.instance().getConfigManager().getEnvironment());

        EventManager.INSTANCE.registerEvent(getContext(), getId());

        // 缓存清理事件
        mScreenReceiver = new ScreenBroadcastReceiver();
        // Defaults are 5 for the trigger value and 6 hours for the interval when the properties
        // are absent.
        setMaxClearCacheTriggerValue(getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue", 5));
        setClearCacheTimeInterval(getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval", 6));
        // 设置默认值
        if (mClearCacheTimeInterval <= 0) {
            // A zero or negative interval falls back to 6 hours, giving a schedule period of 6 *
            // 60 * 60 * 1000 = 21,600,000 ms. The trigger value gets no such check.
            setClearCacheTimeInterval(6);
        }
        // 注册屏幕锁屏广播监听
        registerScreenListener();
        // 定时执行清除缓存任务
        CacheCleaner.schedule(AppFactory.instance().getApplicationContext(), 0, mClearCacheTimeInterval * 60 * 60 * 1000);
    }

    /**
     * Undoes the registrations made in afterInit.
     */
    @Override
    public void onDestroy() {
        // 摧毁吐司
        ToastHelper.getInstance().destroy();
        // 注销当前类的所有事件
        EventBus.getDefault().unregister(this);
        // 反注册事件
        EventHelper.INSTANCE.unRegister();
        // 反注册屏幕锁屏广播监听
        unregisterScreenListener();
        // 取消定时清除缓存任务
        CacheCleaner.cancel(AppFactory.instance().getApplicationContext());
    }



    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Page creation and navigation are left to ComponentPageFactory.
        ComponentPageFactory.INSTANCE.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ComponentPageFactory.INSTANCE.getPage(context, pageUri);
    }

    /**
     * Does nothing, so callers' listeners are never called back.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void loginEvent(MapScriptable data) {
        // After the base handling, the login is announced both to EventBus subscribers and to
        // local broadcast receivers of "setting_event_user_login".
        super.loginEvent(data);

        EventBus.getDefault().post(new LoginEvent());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("setting_event_user_login"));
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);

        // Mirrors loginEvent with LogoutEvent and the "setting_event_user_logout" action.
        EventBus.getDefault().post(new LogoutEvent());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("setting_event_user_logout"));
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable param) {
        // All framework events for this component are answered by EventManager, which was
        // registered with this component's id in afterInit.
        return EventManager.INSTANCE.receiveEvent(smcContext, eventName, param);
    }

    @Override
    public void registerBadgetChange(String nodeName, IBadgetChangeListener iBadgetChangeListener) {
    }

    @Override
    public void unRegisterBadgetChange(String nodeName, IBadgetChangeListener iBadgetChangeListener) {
    }

    @Override
    public BadgetStatus queryBadget(String nodeName) {
        // Returns null for any other node name or when no flag is set. For example, "appsetting"
        // with UPDATE_FLAG 0x02 yields a visible HAVE_MSG badge with a two-space message.
        BadgetStatus result = null;

        if ("appsetting".equals(nodeName) && UPDATE_FLAG > 0) {
            result = new BadgetStatus();
            result.setIsVisible(true);
            result.setMessage("  ");
            result.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        }

        return result;
    }

    /************************************ 缓存清除 start **************************************/
    /**
     * 注册屏幕锁屏广播监听
     */
    private void registerScreenListener() {
        IntentFilter filter = new IntentFilter();
        // Only screen-off broadcasts reach the receiver, so cleaning happens when the device is
        // locked.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        AppFactory.instance().getApplicationContext().registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 反注册屏幕锁屏广播监听
     */
    private void unregisterScreenListener() {
        // The receiver reference is dropped afterwards, so the next afterInit must create a new
        // one.
        AppFactory.instance().getApplicationContext().unregisterReceiver(mScreenReceiver);
        mScreenReceiver = null;
    }

    /**
     * 清缓存屏幕锁屏广播
     *
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action;

        private ScreenBroadcastReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is kept in a field, though it is read only within this call.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Passes the configured trigger value read in afterInit.
                CacheCleaner.clean(context, mMaxClearCacheTriggerValue);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; it reloads menus and config so language-dependent
     * values follow the new language.
     */
    public void onEventMainThread(LanguageChangeEvent event) {
        initPropertyConfig();
    }

    /**
     * 获取服务器uri
     *
     * @param key url key
     * @return 获取对应服务器url
     */
    private String getServerUrl(String key) {
        // An empty key, a missing config manager or a missing service bean all give "".
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // The service bean is looked up by this component's id.
            IConfigBean serviceConfigBean = configManager.getServiceBean(getId());
            if (serviceConfigBean != null) {
                return serviceConfigBean.getProperty(key, "");
            }
        }

        return "";
    }

    /************************************ 缓存清除 end **************************************/


    /**
     * 获取上传地址
     *
     * @return 上传地址
     */
    public static String getBaseUploadingUrl() {
        return BASE_UPLOADING_URL;
    }

    /**
     * 设置上传地址
     *
     * @param baseUploadingUrl 上传地址
     */
    private static void setBaseUploadingUrl(String baseUploadingUrl) {
        // Writes lock on the class, while getBaseUploadingUrl reads without the lock.
        synchronized (SettingComponent.class) {
            BASE_UPLOADING_URL = baseUploadingUrl;
        }
    }

    /**
     * @return 返回清缓存时间间隔
     */
    public static long getClearCacheTimeInterval() {
        // Converts the stored hours to milliseconds: 6 becomes 21,600,000.
        return mClearCacheTimeInterval * 60 * 60 * 1000;
    }

    /**
     * 设置清缓存时间间隔
     *
     * @param clearCacheTimeInterval 缓存时间间隔
     */
    private static void setClearCacheTimeInterval(int clearCacheTimeInterval) {
        mClearCacheTimeInterval = clearCacheTimeInterval;
    }

    public static long getmMaxClearCacheTriggerValue() {
        // Returned as the raw count, unlike the interval getter, which converts units.
        return mMaxClearCacheTriggerValue;
    }

    /**
     * 设置最大的清缓存触发次数
     *
     * @param maxClearCacheTriggerValue 最大清缓存次数
     */
    private static void setMaxClearCacheTriggerValue(int maxClearCacheTriggerValue) {
        SettingComponent.mMaxClearCacheTriggerValue = maxClearCacheTriggerValue;
    }

    /**
     * 关于页面设置是否产生新版本
     * 
     * @param hasNewVersion 是否新版本
     */
    public static void setHasNewVersion(boolean hasNewVersion) {
        // Independent of UPDATE_FLAG, so it does not show or hide the badge.
        SettingComponent.hasNewVersion = hasNewVersion;
    }

    public static boolean isHasNewVersion() {
        return hasNewVersion;
    }

    /**
     * 判断是否产生新标志
     * 
     * @param flag 新标志
     * @return 是否产生
     */
    public static boolean checkTabFlag(int flag) {
        // True only when every bit of flag is set: with UPDATE_FLAG 0x01, checking 0x03 gives 0x01
        // != 0x03, false. A flag of 0 always gives true.
        return (UPDATE_FLAG & flag) == flag;
    }

    /**
     * 获取新tab数量
     * 
     * @return tab数量
     */
    public static int getNewTabNum() {
        return newTabNum;
    }

    /**
     * 设置新Tab数量
     * 
     * @param newTabNum 新tab数量
     */
    public static void setNewTabNum(int newTabNum) {
        SettingComponent.newTabNum = newTabNum;
    }

    /**
     * 设置新标志
     * 
     * @param flag 新标志
     */
    public static void setTabFlag(Context context, int flag) {
        // Adding bits with a positive flag leaves the mask above zero, so showUpdate fires on
        // every such call, even when the bit was already set.
        UPDATE_FLAG |= flag;
        if (UPDATE_FLAG > 0) {
            showUpdate(context);
        }
    }

    /**
     * 清除新标志
     * 
     * @param flag 新标志
     */
    public static void clearTabFlag(Context context, int flag) {
        // Removes the bits; the hide event fires only when no flag remains. For example, clearing
        // 0x01 from 0x03 leaves 0x02 and fires nothing.
        UPDATE_FLAG &= ~flag;
        if (UPDATE_FLAG == 0) {
            finishUpdate(context);
        }
    }
    /**
     * Sends an invisible HAVE_MSG badge for the "appsetting" page.
     */
    private static void finishUpdate(Context context) {
        // 触发事件来隐藏红点
        MapScriptable param = new MapScriptable();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(false);
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "appsetting");
        AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, param);
    }
    /**
     * Sends the same visible badge that queryBadget returns, so pushed and queried states match.
     */
    private static void showUpdate(Context context) {
        // 触发事件来显示红点
        MapScriptable param = new MapScriptable();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(true);
        badgetStatus.setMessage("  ");
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
        param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "appsetting");
        AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, param);
    }

    public long getUid() {
        // Stays 0 when no user is logged in or when the lookup throws.
        long uid = 0;
        try {
            if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
                uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            }
        } catch (Exception e) {
        }
        return uid;
    }

    public boolean isGuest() {
        // Answered directly by UCManager.
        return UCManager.getInstance().isGuest();
    }

}
