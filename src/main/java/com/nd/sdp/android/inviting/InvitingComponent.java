/*
 * Connects the inviting feature to the app framework: it loads its config into a shared property
 * map, stores the server address in NetUrlCfg, opens the inviting list for "cmp" page requests,
 * and fills the share URLs with the user's organization at login. The map is static and read by
 * the inviting screens, so its content follows the lifecycle here: afterInitByAsyn loads it raw,
 * loginEvent fills the placeholders, logOutEvent reloads it raw, and a language change reloads it
 * and refills it if a user is logged in.
 */
package com.nd.sdp.android.inviting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.inviting.presenter.impl.MainPresenter;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class InvitingComponent extends ComponentBase {
    /**
     * Config properties shared with the activities; null until afterInitByAsyn runs, and after
     * login it holds the filled share URLs plus entries such as ServerShareQR that the activities
     * put.
     */
    public static HashMap<String, String> mPropertyMap;
    private static final String TAG = "InvitingComponent";
    // True between loginEvent and logOutEvent, so a language change knows to fill the URLs again.
    private static boolean mLoggedIn;

    public InvitingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    /**
     * Registers reInit under this component's id for the language change event, so the framework
     * calls it by name; the string "reInit" must match that method's name exactly.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        //　注册国际化
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed", getId(),
                "reInit", true);

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        setDataFromFactory();
    }


    /**
     * Replaces mPropertyMap with the config's properties, which drops any filled URLs, then stores
     * the serverNet address in NetUrlCfg.
     */
    private void setDataFromFactory() {
        // 获取配置文件
        IConfigBean config = getComponentConfigBean();
        mPropertyMap = config.getAllSingleProperty();
        String url = getServerUrl("serverNet");
        NetUrlCfg.getInstance().setUrl(url);
    }

    /**
     *  根据服务名获取指定IP
     * @param serviceType 服务名
     * @return 服务地址
     */
    private String getServerUrl(String serviceType){
        String result = null;
        if (!TextUtils.isEmpty(serviceType)){
            IConfigManager config = AppFactory.instance().getConfigManager();
            if (config != null) {
                IConfigBean configBean = config.getServiceBean(this.getId());
                if (configBean != null) {
                    result = configBean.getProperty(serviceType, null);
                    if (!TextUtils.isEmpty(result)&&!result.endsWith("/")) {
                        result = result + "/";
                    }
                    return result;
                } else {
                    Log.e("GuardComponent", "++++can not find the key:" + serviceType);
                }
            }
            result = "";//不能为null表示没有找到
        }
        return result;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Opens InvitingListActivity for "cmp" URIs only: "invitingIndex" sets the showBack extra to
     * true, "listInviting" starts it without extras, and any other page does nothing.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            String protocl = pageUri.getProtocol();
            if (protocl.equals("cmp")) {
                if ("invitingIndex".equals(pageUri.getPageName())) {
                    Intent intent = new Intent(context, InvitingListActivity.class);
                    intent.putExtra("showBack", true);
                    context.startActivity(intent);
                } else if ("listInviting".equals(pageUri.getPageName())) {
                    Intent intent = new Intent(context, InvitingListActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the "cmp" and "invitingIndex" pair yields a wrapper naming InvitingListActivity; every
     * other URI, and a null one, gets null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            String protocl = pageUri.getProtocol();
            if (protocl.equals("cmp")) {
                if ("invitingIndex".equals(pageUri.getPageName())) {
                    return new PageWrapper(InvitingListActivity.class.getName(), pageUri);
                }
            }
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener resultListener) {

    }
    /**
     * 登录成功后通知自己
     */
    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // Set before setUrl so that a later reInit refills the URLs for this session.
        mLoggedIn = true;
        setUrl();
    }

    /**
     * Takes the current user's organization name, or "" when the user, info or organization is
     * missing or the name is empty. It then writes the four share URLs back into the map with
     * their placeholders filled. Because the filled values overwrite the templates, a second call
     * would find no placeholders left, so reInit reloads the map before calling this.
     */
    private void setUrl() {
        try {
            String org = "";
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null&&currentUser.getUserInfo()!=null && currentUser.getUserInfo().getOrganization()!=null) {
                if(!TextUtils.isEmpty(currentUser.getUserInfo().getOrganization().getOrgName())) {
                    org = currentUser.getUserInfo().getOrganization().getOrgName();
                }
            }
            if (mPropertyMap == null) return;
            String app = mPropertyMap.get("shareApp");
            String id = mPropertyMap.get("shareID");
            String imgUrl = mPropertyMap.get("shareImgURL");
            String jumpUrl = mPropertyMap.get("shareJumpWebURL");
            String smsUrl = mPropertyMap.get("shareSMS");
            String codeUrl = mPropertyMap.get("shareQR");
            imgUrl = formatUrl(imgUrl, org, app, id);
            jumpUrl = formatUrl(jumpUrl, org, app, id);
            codeUrl = formatUrl(codeUrl, org, app, id);
            smsUrl = formatUrl(smsUrl, org, app, id);
            mPropertyMap.put("shareImgURL", imgUrl);
            mPropertyMap.put("shareJumpWebURL", jumpUrl);
            mPropertyMap.put("shareSMS", smsUrl);
            mPropertyMap.put("shareQR", codeUrl);
            MainPresenter mainPresenter = new MainPresenter();
            // The filled jump URL goes to a MainPresenter under the keys "wechat" and
            // "ServerShareJumpWebURL".
            mainPresenter.startBackground(jumpUrl, "wechat", "ServerShareJumpWebURL");
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (AccountException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every {0}, {1} and {2} with the encoded org, app and id, then trims. With org "A
     * B", app "Chat" and id "7", "x?o={0}&a={1}&i={2}" becomes "x?o=A+B&a=Chat&i=7". A null or
     * empty url is returned as is.
     */
    private String formatUrl(String url, String org, String app, String id) {
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("{0}", encode(org));
            url = url.replace("{1}", encode(app));
            url = url.replace("{2}", encode(id));
            url = url.trim();
        }
        return url;
    }

    /**
     * URL-encodes as UTF-8, so a space becomes "+"; null or empty input, such as a missing map
     * key, yields "", so the placeholder is simply removed.
     */
    public String encode(String string) {
        String result = "";
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            result = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // falls back to an empty string
        }
        return result;
    }

    /**
     * Clears the flag and reloads the unfilled templates, so the next login fills them with the
     * new user's organization.
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        mLoggedIn = false;
        IConfigBean config = getComponentConfigBean();
        mPropertyMap = config.getAllSingleProperty();
    }


    /**
     * 切换语言通知重新初始化
     */
    public MapScriptable reInit(Context context, MapScriptable ms) {
        // Called by event name on "event_app_language_changed", as registered in afterInit. It
        // reloads the config in the new language and, when a user is logged in, fills the URLs
        // again.
        setDataFromFactory();
        if (mLoggedIn) {
            setUrl();
        }
        return null;
    }
}
