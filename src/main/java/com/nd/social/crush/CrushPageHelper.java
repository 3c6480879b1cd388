/*
 * Turns "cmp" page URIs into activity intents for the crush screens, and starts those screens.
 * createPage maps a page name and its parameters to a PageWrapper that holds an Intent; goPage2
 * builds the page and starts it, and handlePageForResult starts DoCrushActivity for a result. The
 * annotated go* methods are entry points whose permission checks run before their bodies, and
 * their start* counterparts do the actual launching. The class is a single shared instance,
 * created through a holder class.
 */
package com.nd.social.crush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.crush.module.crush.view.CrushManageActivity;
import com.nd.social.crush.module.crush.view.DoCrushActivity;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.view.MemberListActivity;
import com.nd.social.crush.module.org.view.OrgListActivity;
import com.nd.social.crush.module.rule.CrushRuleActivity;
import com.nd.social.crush.util.ValueParser;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import org.aspectj.lang.JoinPoint;

import java.util.Map;

/**
 * Crush 页面辅助类.
 */
public class CrushPageHelper {

    /**
     * Used as the key both for a PageWrapper parameter and for an intent extra.
     */
    private static final String KEY_FIRST_PAGE = "firsPage";

    public CrushPageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the instance is
         * created lazily and created once.
         */
        public static final CrushPageHelper instance = new CrushPageHelper();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static CrushPageHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 创建页面.
     * @param context   上下文
     * @param pageUri   页面uri
     * @return
     */
    public PageWrapper createPage(Context context, PageUri pageUri) {
        PageWrapper pw = null;
        // Only the "cmp" protocol is handled; any other URI, or a null one, gives null.
        if (pageUri != null && pageUri.getProtocol().equals("cmp")) {
            String pageName = pageUri.getPageName();
            if (TextUtils.isEmpty(pageName)) {
                //nothing to do
            } else {
                Map<String, String> param = pageUri.getParam();
                if (pageName.equals("CrushManage")) {
                    CrushAnalytics.openCrushManage();
                    pw = new PageWrapper(CrushManageActivity.class.getName(), pageUri);
                    Intent intent = new Intent(context, CrushManageActivity.class);
                    pw.setIntent(intent);
                } else if (pageName.equals("CrushOrg")) {
                    if (param == null) {
                        return pw;
                    }

                    // A missing or unparsable checkType becomes -1, and the method then returns
                    // null.
                    int checkType = ValueParser.parseIntOrDefault(param.get("checkType"), -1);

                    if (checkType == -1) {
                        return pw;
                    }

                    Intent intent = null;
                    // checkType 2 opens the organization list, with userId passed as a long extra.
                    if (checkType == 2) { // 来自机构
                        CrushAnalytics.openNodeList();
                        pw = new PageWrapper(OrgListActivity.class.getName(), pageUri);
                        intent = new Intent(context, OrgListActivity.class);
                        putParam(pw, intent, "userId", param.get("userId"), 2);

                        pw.setIntent(intent);
                    } else if (checkType == 1 || checkType == 3) {
                        CrushAnalytics.openUserList();
                        pw = new PageWrapper(MemberListActivity.class.getName(), pageUri);
                        intent = new Intent(context, MemberListActivity.class);
                        MemberPageRequest request = new MemberPageRequest();
                        request.setUid(ValueParser.parseLongOrDefault(param.get("userId"), -1L));
                        request.setType(checkType);
                        intent.putExtras(MemberPageRequest.getBundle(request));
                        pw.setIntent(intent);
                    }
                }

                // Every page built here is marked with firsPage = "true" in its parameters; any
                // other checkType leaves pw null.
                if (pw != null) {
                    pw.setParam(KEY_FIRST_PAGE, "true");
                }
            }
        }

        return pw;
    }

    /**
     * 跳转页面
     * @param context
     * @param pageUri
     */
    public void goPage2(Context context, PageUri pageUri) {
        if (pageUri != null && pageUri.getProtocol().equals("cmp")) {
            PageWrapper pw = createPage(context, pageUri);
            if (pw != null) {
                Intent intent = pw.getIntent();
                if (intent != null) {
                    // The launched intent gets an empty firsPage extra, separate from the "true"
                    // page parameter that createPage set.
                    intent.putExtra(KEY_FIRST_PAGE, "");
                    context.startActivity(intent);
                }
            }
        }
    }

    public void handlePageForResult(PageUri pageUri, ICallBackListener listener) {
        // Returns early when the URI is not "cmp", or when there is no listener or no activity to
        // start from.
        if (pageUri == null || !pageUri.getProtocol().equals("cmp") || listener == null ||
                listener.getActivityContext() == null) {
            return;
        }

        Activity activity = listener.getActivityContext();
        String pageName = pageUri.getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, String> param = pageUri.getParam();
        if (pageName.equals("DoCrush")) {
            // DoCrush needs a userId parameter; if the value cannot be parsed, -1 is passed on.
            if (param == null || !param.containsKey("userId")) {
                return;
            }

            long userId = ValueParser.parseLongOrDefault(param.get("userId"), -1L);
            goDoCrushPage(activity, userId, listener.getRequestCode());
        }
    }

    // 权限校验由注解对应的切面在方法执行前完成
    @RbacCheckAsyn(code = "com.nd.social.component.crush.crush_do", componentId = "com.nd.social.component.crush")
    public static void goDoCrushPage(Activity activity, long userId, int requestCode) {
        startDoCrush(activity, userId, requestCode);
    }

    @RbacCheck(code = "com.nd.social.component.crush.org_member_list", componentId = "com.nd.social.component.crush")
    public static void goMemberListPage(Context context, MemberPageRequest request) {
        startMemberList(context, request);
    }

    @RbacCheck(code = "com.nd.social.component.crush.manager_rule", componentId = "com.nd.social.component.crush")
    public static void goExplainPage(Context context) {
        startExplain(context);
    }

    @RbacCheck(code = "com.nd.social.component.crush.crush_person_page", componentId = "com.nd.social.component.crush")
    public static void goPersonMainPage(Context context, long userId) {
        startPersonMain(context, userId);
    }

    static final void startMemberList(Context context, MemberPageRequest request) {
        // A null context or request is ignored, and nothing is started.
        if (context == null || request == null) {
            return;
        }

        Intent intent = new Intent(context, MemberListActivity.class);
        Bundle bundle = MemberPageRequest.getBundle(request);
        // The request's bundle is added only when it is non-null.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 参数类型：1 int，2 long，3 String，4 boolean
     */
    private void putParam(PageWrapper pw, Intent intent, String key, String value, int memberType) {
        // Returns without any change when the key is empty or the value is null.
        if (pw == null || intent == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }

        // The raw string is always stored on the PageWrapper, whatever memberType is.
        pw.setParam(key, value);
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            bundle = new Bundle();
        }

        // Each branch converts the value, with unparsable numbers becoming -1 and unparsable
        // booleans false, and then puts the bundle back into the intent.
        switch (memberType) {
            case 2:
                bundle.putLong(key, ValueParser.parseLongOrDefault(value, -1L));
                intent.putExtras(bundle);
                break;
            case 1:
                bundle.putInt(key, ValueParser.parseIntOrDefault(value, -1));
                intent.putExtras(bundle);
                break;
            case 3:
                bundle.putString(key, value);
                intent.putExtras(bundle);
                break;
            case 4:
                bundle.putBoolean(key, ValueParser.parseBooleanOrDefault(value, false));
                intent.putExtras(bundle);
                break;
            // An unknown memberType adds no intent extra, but the page parameter has already been
            // set.
            default:
                break;
        }
    }

    static final void startDoCrush(Activity activity, long userId, int requestCode) {
        Intent intent = new Intent(activity, DoCrushActivity.class);
        Bundle bundle = new Bundle();
        // The target user goes in as a long under "userId", which is the same key createPage uses
        // for the member pages.
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        intent.putExtra(KEY_FIRST_PAGE, "");
        // The result comes back to the calling activity under the request code the caller
        // supplied.
        activity.startActivityForResult(intent, requestCode);

        CrushAnalytics.crushOtherUser();
    }

    static final void startExplain(Context context) {
        Intent intent = new Intent(context, CrushRuleActivity.class);
        context.startActivity(intent);
        CrushAnalytics.openViewRules();
    }
    static final void startPersonMain(Context context, long userId) {
        // Opens another component's user page through a cmp URL, with the user id in the uid query
        // parameter.
        String url = "cmp://com.nd.pbl.pblcomponent/others?uid=" + userId;
        AppFactory.instance().goPage(context, url);
    }

    // The bodies the @Rbac advice proceeds to (the closures pass the join point along).
    static final void startDoCrush(Activity activity, long userId, int requestCode, JoinPoint joinPoint) {
        startDoCrush(activity, userId, requestCode);
    }

    static final void startMemberList(Context context, MemberPageRequest request, JoinPoint joinPoint) {
        startMemberList(context, request);
    }

    static final void startExplain(Context context, JoinPoint joinPoint) {
        startExplain(context);
    }

    static final void startPersonMain(Context context, long userId, JoinPoint joinPoint) {
        startPersonMain(context, userId);
    }

}
