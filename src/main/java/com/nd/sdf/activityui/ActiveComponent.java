/*
 * Plugs the activity UI into the app framework as a component. onInit copies selected config
 * properties into the shared data map of ActActivityInstance and hands ActUICfg an interaction
 * config. afterInit registers two event handlers, the React Native packages and a JS module, then
 * runs the RBAC update. goPage sends actList and actDetail straight to their activities, while
 * actMyList first waits on an asynchronous RBAC check behind a progress dialog. Service base URLs
 * come from the component's service config bean, get a trailing slash and are cached on the first
 * non-empty lookup, and a static field keeps the largest numeric activity id seen for the
 * getMaxData event.
 */
package com.nd.sdf.activityui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.contentService.ContentService;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.for_rn.ActCommentOperatorPackage;
import com.nd.sdf.activityui.for_rn.ApplyAreaLimitModule;
import com.nd.sdf.activityui.for_rn.DateTimePickerPackage;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ApplicationVariable;
import com.nd.sdf.activityui.utils.SdCardUtils;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.sdp.entiprise.activity.sdk.for_rn.ActOperatorPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 本组件主要为活动提供UI组件
 */
public class ActiveComponent extends ComponentBase implements IActUICfg {

    public static final String COMPONENT_ID = "com.nd.social.activity";

    public static final String PAGE_NAME_ACT_LIST = "actList";   //!活动列表地址
    public static final String PAGE_NAME_ACT_DETAIL = "actDetail"; //!活动详情地址
    public static final String PAGE_NAME_ACT_MY_LIST = "actMyList"; //!我的活动列表地址
    public static final String PROPERTY_ACT_AREA_CODE = "areaCode";

    /**
     * This key and the next two are property names in the service config bean read by
     * getServerUrl, not in the component config bean.
     */
    private static final String ACTIVITY_URL = "activity_url";       //!活动活动服务模块id
    private static final String MY_PAGE_URL = "mypage_url";              //！活动我的页地址
    private static final String INTERACTION_URL = "interaction_url"; //!活动评论服务模块id
    public static final String PAGE_URL = "page_url";              //!活动页面地址

    public static final String PROPERTY_ACT_CREATE_ACTIVITY = "showCreateActivity";
    public static final String PROPERTY_ACT_DELETE_ACTIVITY = "showDeleteActivity";
    /**
     * Query parameter names read from an incoming PageUri; their values are forwarded under the
     * KEY_SHOW_CREATE_IN_URL and KEY_SHOW_DELETE_IN_URL names below.
     */
    public static final String URL_PARAM_SHOW_CREATE = "showCreate";
    public static final String URL_PARAM_SHOW_DELETE = "showDelete";
    public static final String KEY_SHOW_CREATE_IN_URL = "key_show_create_in_url";
    public static final String KEY_SHOW_DELETE_IN_URL = "key_show_delete_in_url";
    public static final String PARAM_UID = "uid";               //!传递用户id

    public static final String PROPERTY_CURRENT_COUNTRY_ID = "currentCountryId";
    public static final String PROPERTY_SCOPE_ID = "scopeId";
    public static final String PROPERTY_SCOPE_TYPE = "scopeType";
    public static final String PARAM_ACT_ID = "actId";
    public static final String PROPERTY_ACT_ONCLICK_AVATAR = "onClickActAvatar";//！点击活动头像地址
    public static final String PROPERTY_ACT_AMAP_KEY = "com.amap.api.v2.apikey";//！高德地图的key值
    public static final String PROPERTY_ACT_SHOW_AREA = "showAreaConfig";
    public static final String PROPERTY_ACT_FIRST_BUILD_YEAR = "first_build_year";
    public static String URI_WEB_LINK = "";
    /**
     * Largest numeric activity id passed to compareMaxActivityId, kept as a string and empty until
     * the first non-empty id arrives; static, so it is shared by every instance.
     */
    private static volatile String mMaxActivityId = "";

    public static final String PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED = "go_to_map_when_locate_failed";    //!定位无法获取时跳map地址
    /**
     * Fallback for the first build year when the configured value is missing or not an integer.
     */
    public static final int INVALID_YEAR = -1;

    public static final String TAG = "ActiveComponent";

    //点击统计
    public static final String BURIED_POINT_SKIM_ACTIVITY_MY = "ACT_Buried_skim_activity_my";                //浏览活动我的页
    public static final String BURIED_POINT_SKIM_ACTIVITY_ISSUE = "ACT_Buried_skim_activity_issue";               //浏览活动我发布的页面
    public static final String BURIED_POINT_SKIM_AREA_TREE_ACTIVITY = "ACT_Buried_skim_area_tree_activity";          //浏览地域树页
    public static final String BURIED_POINT_SKIM_COUNTRY_LIST_ACTIVITY = "ACT_Buried_skim_country_list_activity";       //浏览国家列表页
    public static final String BURIED_POINT_SKIM_ACTIVITY_DETAIL = "ACT_BuriedPoint_skim_activity_detail";         //浏览详情页
    public static final String BURIED_POINT_JOIN_ACTIVITY_PEOPLE = "ACT_BuriedPoint_join_activity_people";        //参加活动人员(参加活动)
    public static final String BURIED_POINT_CANCEL_APPLY_ACTIVITY = "ACT_BuriedPoint_cancel_apply_activity";        //取消报名
    public static final String BURIED_POINT_ENTER_ACTIVITY = "ACT_BuriedPoint_enter_activity";              //进入活动
    public static final String BURIED_POINT_SKIM_ACTIVITY_APPLY_FROM = "ACT_BuriedPoint_skim_activity_apply_from";     //浏览报名人员表单
    public static final String BURIED_POINT_SEE_ACTIVITY_PEOPLE = "ACT_BuriedPoint_see_activity_people";        //查看参加活动人员(参加活动)
    public static final String BURIED_POINT_SKIM_ACTIVITY_COMMENT = "ACT_BuriedPoint_skim_activity_comment";       //浏览报名人员评论
    public static final String BURIED_POINT_PUBLISH_ACTIVITY = "ACT_BuriedPoint_publish_activity";             //发表活动
    public static final String BURIED_POINT_SKIM_ACTIVITY_USER_LIST = "ACT_BuriedPoint_skim_activity_user_list";      //浏览用户用户列表
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_PAGE = "ACT_BuriedPoint_skim_activity_image_page";     //浏览图片列表
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_LIST = "ACT_BuriedPoint_skim_activity_image_list";     //浏览图片列表
    public static final String BURIED_POINT_SKIM_ACT_ACTIVITY = "ACT_BuriedPoint_skim_act_activity";                      //浏览活动列表

    /**
     * The single progress dialog shown during an RBAC check; showProgress replaces it and
     * dismissProgress sets it back to null, so a second check dismisses the first dialog.
     */
    private ProgressDialog mRbacDialog;

    public ActiveComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Fills the shared component data map that rbacGoPage and isGoToMapWhenLocateFailed later
     * read, so those methods see only the keys stored here.
     */
    @Override
    public void onInit() {
        /** 初始化Page **/
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));

        // The interaction config reads the current user id from ActUserUtil on every call and
        // resolves the interaction service URL lazily into mInteractionUrl of this component; an
        // empty lookup is retried on the next call.
        ActUICfg.getInstance().init(this, new ICmtIrtConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long getCurrentUid() {
                return ActUserUtil.getUid();
            }

            @Override
            public String getCmtIrtUrl() {
                if (TextUtils.isEmpty(mInteractionUrl)) {
                    mInteractionUrl = getServerUrl(INTERACTION_URL);
                }
                return mInteractionUrl;
            }
        });

        // The show-area flag always ends up in the map: an empty or missing config value becomes
        // the string "true", and anything else is copied as is.
        if (TextUtils.isEmpty(getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA, ""))) {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA, "true");
        } else {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA, getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA, ""));
        }
        // putProperty copies only non-empty values, so unconfigured keys stay absent and readers
        // get null rather than an empty string; a missing first_build_year, for example, makes
        // rbacGoPage fall back to INVALID_YEAR.
        putProperty(PROPERTY_ACT_AREA_CODE);
        putProperty(PROPERTY_ACT_AMAP_KEY);
        putProperty(PROPERTY_ACT_CREATE_ACTIVITY);
        putProperty(PROPERTY_ACT_DELETE_ACTIVITY);
        putProperty(PROPERTY_ACT_FIRST_BUILD_YEAR);
        putProperty(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        // The avatar page is stored only when configured, and then only as its page URL string;
        // the detail web URL on the next line is stored even when it defaults to an empty string.
        PageUri avatarUrl = getComponentConfigBean().getPropertyPageUri(PROPERTY_ACT_ONCLICK_AVATAR, null);
        ActActivityInstance.instance().setActDetailWebUrl(getComponentConfigBean().getProperty("activityDetailWebUrl", ""));
        if(avatarUrl != null){
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_ONCLICK_AVATAR, avatarUrl.getPageUrl());
            Logger.d(TAG, "avatarUrl=" + avatarUrl.getPageUrl());
        }
    }

    /**
     * Sets the shared application context, starts the login listener, content and download
     * services, adds the React Native packages and the JS module, and ends with the RBAC update.
     */
    @Override
    public void afterInit() {
        ApplicationVariable.INSTANCE.applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        //登录注册初始化
        SocialLoginListenerUtils.getInstance();
        ContentService.instance.initDentry(AppFactory.instance().getIApfApplication().getUiHandler()
                , AppFactory.instance().getIApfApplication().getApplicationContext());

        // Each event name is tied to a method of this component given by its name as a string, so
        // renaming getMaxData or getCacheInfo means changing these calls too.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "active_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo", true);
        //初始化下载管理器
        DownloadManager.INSTANCE.init(AppFactory.instance().getIApfApplication().getApplicationContext());
        //RN相关
        NdReactInstanceManager.getInstance().addReactPackage(new DateTimePickerPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new ActCommentOperatorPackage());
        AppFactory.instance().getIApfJs().injectJsModule(new ApplyAreaLimitModule());
        NdReactInstanceManager.getInstance().addReactPackage(new ActOperatorPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinColorManagerPackage());

        updateRBAC();
    }

    /**
     * Calling this has no effect of its own beyond what RbacAspect.updateRbac does, because the
     * closure it passes only reaches the empty updateRbacBody.
     */
    @RbacUpdate(componentIds = COMPONENT_ID)
    private void updateRBAC() {
        // hands the empty method body to the RBAC aspect as an around-advice closure
        try {
            JoinPoint point = Factory.makeJP(UPDATE_RBAC_JOIN_POINT, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            // The order this, point must match the indices UpdateRbacClosure.run reads: state[0]
            // as the component and state[1] as the join point.
            Object[] state = {this, point};
            aspect.updateRbac(new UpdateRbacClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // rethrow never returns; the throw only lets the compiler see the method end here, and
            // checked throwables pass out unwrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Keeps the numerically largest id: with a stored "120", "95" leaves it at "120" and "130"
     * replaces it, whereas a string comparison would rank "95" above "120". Null or empty input is
     * ignored.
     */
    public static void compareMaxActivityId(String newActivityId) {
        if (!TextUtils.isEmpty(newActivityId)) {
            // The first id is stored before any parsing, so a first id that is not a number is
            // kept as is, and the parse below only logs the error.
            if (TextUtils.isEmpty(mMaxActivityId)) {
                mMaxActivityId = newActivityId;
            }
            // If either string fails Long.parseLong, the error is logged and the stored value
            // stays as it was after the check above.
            try {
                long newId = Long.parseLong(newActivityId);
                long maxId = Long.parseLong(mMaxActivityId);
                if (maxId < newId) {
                    mMaxActivityId = String.valueOf(newId);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 发消息给外部应用跳新页面
     * @param pageUri 公共路由地址
     * @param ICallBackListener ICallBackListener
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    /**
     * 定义组件销毁方法
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 发消息给外部应用跳新页面
     * @param pageUri 公共路由地址
     * @return 下文中创建的页面类
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only actList yields a wrapper; a null uri, an empty page name or any other page name
        // returns null.
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return null;
        }
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            pageWrapper = new PageWrapper(MainListActivity.class
                    .getCanonicalName());
            // Scope type and id are copied only when non-empty, while showCreate and showDelete
            // are copied whenever their key is present, raw and possibly null, unlike rbacGoPage,
            // which turns them into "true" or "false".
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                String temp = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(temp)) {
                    pageWrapper.setParam(PROPERTY_SCOPE_TYPE, temp);
                }
                temp = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(temp)) {
                    pageWrapper.setParam(PROPERTY_SCOPE_ID, temp);
                }
                if(params.containsKey(URL_PARAM_SHOW_CREATE)){
                    pageWrapper.setParam(KEY_SHOW_CREATE_IN_URL, params.get(URL_PARAM_SHOW_CREATE));
                }
                if(params.containsKey(URL_PARAM_SHOW_DELETE)){
                    pageWrapper.setParam(KEY_SHOW_DELETE_IN_URL, params.get(URL_PARAM_SHOW_DELETE));
                }
            }
        }
        return pageWrapper;
    }

    /**
     * 发消息给外部应用跳新页面
     * @param context 上下文
     * @param pageUri 公共路由地址
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // goPage itself performs no permission check; only the actMyList branch of rbacGoPage goes
        // through one.
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return;
        }
        rbacGoPage(context, pageUri);
    }

    /**
     * Dispatches on the page name, and unknown names do nothing. It is also the re-entry point
     * after an RBAC check with code checkActAccess is permitted.
     */
    private void rbacGoPage(final Context context, final PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            // areaCode is null when unconfigured and is passed on as the ACTIVITY_AREA_PARENT_ID
            // extra either way.
            String areaCode = (String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_ACT_AREA_CODE);
            int firstBuildYear = INVALID_YEAR;
            try {
                // A missing value reaches Integer.parseInt as null, which throws
                // NumberFormatException just like a non-number, so firstBuildYear stays
                // INVALID_YEAR; this method only logs the year.
                String firstBuildYearStr = (String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_ACT_FIRST_BUILD_YEAR);
                firstBuildYear = Integer.parseInt(firstBuildYearStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }

            Logger.d(TAG, "goPage() actList areaCode=[" + areaCode + "]");
            Logger.d(TAG, "goPage() actList firstBuildYear=[" + firstBuildYear + "]");
            Intent intent = new Intent(context, MainListActivity.class);
            intent.putExtra("ACTIVITY_AREA_PARENT_ID", areaCode);
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                String temp = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(temp)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, temp);
                }
                temp = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(temp)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, temp);
                }

                // Boolean.parseBoolean turns the value into exactly "true" or "false": "TRUE"
                // gives "true", while "yes", "1" or a null value give "false".
                if(params.containsKey(URL_PARAM_SHOW_CREATE)){
                    intent.putExtra(KEY_SHOW_CREATE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_CREATE))));
                }

                if(params.containsKey(URL_PARAM_SHOW_DELETE)){
                    intent.putExtra(KEY_SHOW_DELETE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_DELETE))));
                }
            }
            context.startActivity(intent);
        } else if (PAGE_NAME_ACT_DETAIL.equals(pageName)) {
            // Only a missing or null actId is rejected; an empty string is still passed to the
            // detail page.
            if (pageUri.getParam() != null && pageUri.getParam().get(PARAM_ACT_ID) != null) {
                Intent intent = new Intent(context, ActDetailActivity.class);
                String temp = pageUri.getParam().get(PARAM_ACT_ID);
                Logger.d(TAG, "goPage() actDetail actId=[" + temp + "]");
                intent.putExtra("ACTIVITY_ID", temp);
                context.startActivity(intent);
            } else {
                Logger.d(TAG, "goPage() actDetail with wrong param!!");
            }
        } else if (PAGE_NAME_ACT_MY_LIST.equals(pageName)) {
            // The my-list page opens only after the asynchronous permission check; a denial shows
            // the act_rbac_get_act_list text as a toast.
            onRbacComponentAccess(context, pageUri, "com.nd.social.activity.getActList", context.getString(R.string.act_rbac_get_act_list));
        }
    }

    /**
     * Called only from the RBAC callback once getActList is permitted; opens ActMyActivity with
     * the parsed uid and copies scope type and id when they are non-empty.
     */
    private void gotoMyActPage(PageUri pageUri, Context context) {
        // uid must be a decimal long; anything else, including an empty string, is logged as a
        // wrong param.
        if (pageUri.getParam() != null && pageUri.getParam().get(PARAM_UID) != null) {
            Map<String, String> params = pageUri.getParam();
            Long uid;
            try {
                // Long.valueOf accepts a leading minus sign, so "-5" passes as a uid.
                uid = Long.valueOf(params.get(PARAM_UID));
            } catch (NumberFormatException e) {
                Logger.d(TAG, "goPage() actMyList with wrong param!!");
                return;
            }
            Intent intent = new Intent(context, ActMyActivity.class);
            intent.putExtra(PARAM_UID, uid);
            String temp = params.get(PROPERTY_SCOPE_TYPE);
            if (!TextUtils.isEmpty(temp)) {
                intent.putExtra(PROPERTY_SCOPE_TYPE, temp);
            }
            temp = params.get(PROPERTY_SCOPE_ID);
            if (!TextUtils.isEmpty(temp)) {
                intent.putExtra(PROPERTY_SCOPE_ID, temp);
            }
            context.startActivity(intent);
        } else {
            Logger.d(TAG, "goPage() actMyList with wrong param!!");
        }
    }

    /**
     * 返回活动基础服务地址
     * @return 活动基础服务地址
     */
    @Override
    public String getActBaseUrl() {
        // The lookup is repeated on every call until it yields a non-empty URL; after that the
        // cached value is returned.
        if (TextUtils.isEmpty(mActivityUrl)) {
            mActivityUrl = getServerUrl(ACTIVITY_URL);
        }
        return mActivityUrl;
    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        // Defaults to true: only the exact string "false" turns it off, so a missing key, "False"
        // or "no" all give true.
        String goToMapWhenLocateFailed = (String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        if (Boolean.FALSE.toString().equals(goToMapWhenLocateFailed)) {
            return false;
        }
        return true;
    }

    /**
     * 普通用户登陆事件处理:通知登录状态并清除RBAC缓存
     * @param param 事件参数
     */
    @Override
    public void loginEvent(MapScriptable param) {
        // The base handler runs before the login broadcast and the RBAC cache reset.
        Log.i(TAG, "loginEvent");
        super.loginEvent(param);
        //同步登录状态
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("act_login_logout_broadcast");
        //清除RBAC缓存数据
        ActRbacManager.instance().clear();
    }

    /**
     * Handler for the active_get_max_data event: writes the stored max id, possibly empty, under
     * max_data into the caller's map, or into a new map when none is given, and returns that map.
     */
    public MapScriptable getMaxData(MapScriptable param) {
        Logger.d(TAG, "invoke getMaxData method");
        if (param == null) {
            param = new MapScriptable<>();
        }
        param.put("max_data", mMaxActivityId);
        return param;
    }

    /**
     * Handler for event_appsetting_get_cache_info; returns a map whose cache_info array holds a
     * type 1 entry with the database path and a type 3 entry with the internal and SD card cache
     * directories. If building the JSON fails, the map comes back without cache_info.
     */
    public MapScriptable getCacheInfo(Context context, MapScriptable table) {
        MapScriptable result = new MapScriptable<>();
        try {
            final JSONArray files = new JSONArray();
            //数据库
            String path = context.getApplicationContext().getDatabasePath("smartcanOrmAutoCreate.db").getAbsolutePath();
            files.put(buildCacheJson(1, path));
            //文件
            files.put(buildCacheJson(3,
                    SdCardUtils.getInternalStoreCacheDir(context),
                    SdCardUtils.getSDCardCacheDir(context)));
            result.put("cache_info", files);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Builds an object with "type" and a "paths" array that keeps argument order;
     * buildCacheJson(3, a, b) gives type 3 with paths [a, b], and no paths give an empty array.
     */
    private JSONObject buildCacheJson(int cacheType, String ...paths) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", cacheType);
        final JSONArray pathArray = new JSONArray();
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                pathArray.put(path);
            }
        }
        object.put("paths", pathArray);
        return object;
    }

    /**
     * Copies a component config property into the shared data map only when its value is
     * non-empty; otherwise any earlier entry for that key is left untouched.
     */
    private void putProperty(String property) {
        if (!TextUtils.isEmpty(getComponentConfigBean().getProperty(property, ""))) {
            ActActivityInstance.instance().getComponentDataMap().put(property, getComponentConfigBean().getProperty(property, ""));
        }
    }

    /**
     * Returns the module's URL from this component's service config bean with a trailing slash
     * added, so "x/api" becomes "x/api/". Returns null when the module name is empty or no config
     * manager or bean exists, and returns an empty or null property value unchanged.
     */
    private String getServerUrl(String module) {
        String url = null;
        if (!TextUtils.isEmpty(module)) {
            IConfigManager cfgManager = AppFactory.instance().getConfigManager();
            if (cfgManager != null) {
                IConfigBean bean = cfgManager.getServiceBean(getId());
                if (bean != null) {
                    url = bean.getProperty(module, null);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Shows the progress dialog, then the callback dismisses it and acts. When permitted, code
     * checkActAccess re-enters rbacGoPage and getActList opens the my-list page; when denied, the
     * notice is shown as a toast; on error a fixed error text is shown. Toasts are posted to the
     * main looper, so they show even if the callback runs on another thread.
     */
    private void onRbacComponentAccess(final Context context, final PageUri pageUri, final String code, final String notice) {
        showProgress(context);
        ActRbacManager.instance().checkRbacAsync(COMPONENT_ID, code, new ActRbacManager.RbacCheckCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onResult(boolean isPermitted) {
                dismissProgress();
                if (isPermitted) {
                    if (EntStringUtil.equal(code, "com.nd.social.activity.checkActAccess")) {
                        rbacGoPage(context, pageUri);
                    } else if (EntStringUtil.equal(code, "com.nd.social.activity.getActList")) {
                        gotoMyActPage(pageUri, context);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            EntToastUtil.show(context, notice);
                        }
                    });
                }
            }

            @Override
            protected void onError(Throwable e) {
                dismissProgress();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        EntToastUtil.show(context, context.getString(R.string.act_update_rbac_error));
                    }
                });
            }
        });
    }

    /**
     * Any dialog still open is dismissed first, so mRbacDialog tracks only one at a time.
     */
    private void showProgress(Context context) {
        dismissProgress();
        mRbacDialog = new ProgressDialog(context);
        mRbacDialog.setMessage(context.getString(R.string.act_activity_initialize));
        mRbacDialog.show();
    }

    private void dismissProgress() {
        if (mRbacDialog != null) {
            mRbacDialog.dismiss();
            mRbacDialog = null;
        }
    }

    /**
     * Empty body of updateRBAC, reached through UpdateRbacClosure.run; it is static and
     * package-private so the closure can call it.
     */
    static final void updateRbacBody(ActiveComponent object, JoinPoint point) {}

    // rethrows any throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    /**
     * Has no initializer, so the value assigned by the static block above survives; adding "=
     * null" here would run after that block and reset the field.
     */
    private static JoinPoint.StaticPart UPDATE_RBAC_JOIN_POINT;

    /**
     * Builds the static join point describing updateRBAC for the aspect; the static block runs
     * this during class initialisation, before any instance can call updateRBAC.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ActiveComponent.java", ActiveComponent.class);
        UPDATE_RBAC_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateRBAC", "com.nd.sdf.activityui.ActiveComponent", "", "", "", "void"), 188);
    }

    /**
     * Caches for the activity and interaction service URLs, filled lazily by getActBaseUrl and by
     * the interaction config's getCmtIrtUrl.
     */
    private String mActivityUrl;
    private String mInteractionUrl;

}
