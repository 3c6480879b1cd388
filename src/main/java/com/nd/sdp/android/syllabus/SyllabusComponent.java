/*
 * Hooks the syllabus feature into the app factory's component lifecycle. After init it reads this
 * component's configured server prefix and stores it in SyllabusUrlCfg, where the rest of the
 * feature reads it. Page requests using the "cmp" protocol open or return MySyllabusActivity. Each
 * login event starts RemindService.
 */
package com.nd.sdp.android.syllabus;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.service.RemindService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 课程表组件容器
 */
public class SyllabusComponent extends ComponentBase {

    /**
     * Property name looked up in this component's service bean, keyed by getId(), to get the base
     * address of the syllabus service.
     */
    private static final String HOST_KEY = "server_url_prefix";// 服务地址配置key
    /**
     * 构造函数
     */
    public SyllabusComponent() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName,
                                         MapScriptable args) {
        if (eventName.equals("event_appsetting_get_cache_info")) {
        }
        return args;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Must run after super.afterInit(). The stored value may be null (property absent), "" (no
        // config manager or no bean) or a prefix ending in "/".
        String url = getServerUrl(HOST_KEY);
        SyllabusUrlCfg.getInstance().setSyllabusUrl(url);// 初始化url
    }

    /**
     * Results: null for an empty key or a missing property; "" when there is no config manager or
     * no bean for this component; otherwise the property with a trailing slash added, so "api/v1"
     * becomes "api/v1/" and "api/v1/" stays the same.
     */
    private String getServerUrl(String serverKey) {
        String uri = null;
        if (!TextUtils.isEmpty(serverKey)) {
            IConfigManager configManager = AppFactory.instance()
                    .getConfigManager();
            if (configManager == null)
                return "";

            IConfigBean configBean = configManager.getServiceBean(this
                    .getId());
            if (configBean != null) {
                uri = configBean.getProperty(serverKey, null);
                // The isEmpty check keeps a null or empty property from becoming "/".
                if(!TextUtils.isEmpty(uri) && !uri.endsWith("/")){
                    uri = uri + "/";
                }
            } else {
                Log.e("GuardComponent", "++++can not find the key:"
                        + serverKey);
                uri = "";
            }
        }
        return uri;
    }

    @Override
    public void onDestroy() {

    }

    private String getServerSet(String serverKey) {
        String uri = null;
        if (!TextUtils.isEmpty(serverKey)) {
            IConfigManager configManager = AppFactory.instance()
                    .getConfigManager();
            if (configManager == null)
                return "";

            IConfigBean configBean = configManager.getServiceBean(this
                    .getId());
            if (configBean != null) {
                uri = configBean.getProperty(serverKey, null);
            } else {
                Log.e("GuardComponent", "++++can not find the key:"
                        + serverKey);
                uri = "";
            }
        }
        return uri;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Ignores null URIs and any protocol other than "cmp", so other schemes fall through
        // silently.
        if( pageUri == null || !pageUri.getProtocol().equals("cmp")){
            return;
        }

        // Both page names start the same activity; any other page name does nothing.
        if("openMySyllabus".equals(pageUri.getPageName())){
            goToComponentActivity(context);
        }else if("getMySyllabus".equals(pageUri.getPageName())){
            goToComponentActivity(context);
        }
    }

    private void goToComponentActivity(Context context) {
        Intent intent = new Intent(context, MySyllabusActivity.class);
        // The activity receives fromSecond = true whenever it is opened through this component.
        intent.putExtra("fromSecond", true);
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            if (pageUri.getProtocol().equals("cmp")) {

                // Only "getMySyllabus" gets a wrapper here. "openMySyllabus", which goPage
                // handles, returns null from this method.
                if("getMySyllabus".equals(pageUri.getPageName())){
                    return new PageWrapper(MySyllabusActivity.class.getName());
                }
            }
        }
        return null;
    }

    @Override
    public void loginEvent(MapScriptable pMapScriptable) {
        super.loginEvent(pMapScriptable);
        // Calls super first, then starts RemindService on every login event, using the component's
        // own context rather than an activity's.
        Intent intent = new Intent(getContext(), RemindService.class);
        getContext().startService(intent);
    }

    @Override
    public void onNetWorkChange(MapScriptable pMapScriptable) {
        super.onNetWorkChange(pMapScriptable);
    }
}
