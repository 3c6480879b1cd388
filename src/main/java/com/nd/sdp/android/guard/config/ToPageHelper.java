package com.nd.sdp.android.guard.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.activity.DrawGuardActivity;
import com.nd.sdp.android.guard.view.activity.GuardMarketActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 跳转页面帮助类
 */

public class ToPageHelper {

    public ToPageHelper() {
    }

    /**
     * 跳转到选人页面
     */
    public static void toImContactPageForResult(Context context, final int requestCode) {
        // Unwraps a themed context to its activity. The null check in the listener below allows
        // this result to be null.
        final Activity activity = StyleUtils.contextThemeWrapperToActivity( context );
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                // An activity with a parent, as inside an activity group, hands its parent as the
                // host for the result. Otherwise the activity itself is returned, or null.
                return activity != null && activity.getParent() != null ? activity.getParent() : activity;
            }
        });

    }

    /**
     * 跳转到单聊
     */
    public static void toImChatPage(Context context, long id, int type, String name) {
        // Uri.encode escapes the name so spaces or & cannot break the query, and id and type are
        // written as decimals. For example, id 42, type 0 and name "A B" give
        // ...chat?id=42&type=0&name=A%20B.
        AppFactory.instance().goPage(context, String.format("cmp://com.nd.social.im/chat?id=%1$d&type=%2$d&name=%3$s", id, type, Uri.encode(name)));
    }

    /**
     * 跳转到3G互动
     */
    public static void toInteractPage(Context context, long uid) {
        // A long contains only digits and possibly a minus sign, so the uid can be appended
        // directly. The query also asks for the navigation bar to be hidden.
        AppFactory.instance().goPage(context, "online://com.nd.sdp.component.imb-interaction/index.html?_maf_show_navigationbar=false&uid=" + uid );
    }

    /**
     * 跳转到个人主页(Mr.e)
     */
    public static void toPersonMainPage(Context context, long uid) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.pblcomponent/others?uid=" + uid);
    }

    /**
     * 跳转到达人榜
     */
    public static void toPersonRankPage(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.pblrankinglist/rankingList?rank_id=guardTabs");
    }

    /**
     * 跳转公告
     */
    public static void toNoticePage(Context context, String noticeId) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows an error toast and opens
        // nothing.
        if (TextUtils.isEmpty(noticeId)) {
            ToastUtil.showToast(context, R.string.guard_noticeId_error);
        } else {
            // The type is fixed at 3 here, and the notice id is appended as given.
            AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?type=3&id=" + noticeId);
        }
    }

    /**
     * 从外部组件进入时前往徽章市场页面，否则前往徽章抽取页面
     *
     * @param context          页面Context
     * @param isFromOtherComponent 是否是从外部组件进入徽章功能
     */
    public static void toDrawGuardPage(Context context, boolean isFromOtherComponent) {
        if (isFromOtherComponent) {
            // Passes isFromOtherComponent=true as an extra. This key string must match whatever
            // the receiving activity reads.
            Intent intent = new Intent(context, GuardMarketActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromOtherComponent", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, DrawGuardActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳到心情成就页面
     */
    public static void toTaskPage(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.pblcomponent/task");
    }

    /**
     * 跳转到选人页面 搜索焦点
     */
    public static void toImContactSearchPageForResult(Context context, final int requestCode) {
        final Activity activity = StyleUtils.contextThemeWrapperToActivity( context );
        // Same flow as toImContactPageForResult, except the query adds focusOnSearch=1 to the
        // chooser address.
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose?focusOnSearch=1");
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity != null && activity.getParent() != null ? activity.getParent() : activity ;
            }
        });
    }
}
