/*
 * Opens the VIP membership page through the app factory's page routing, and reports whether the
 * VIP component is registered with the app factory.
 */
package com.nd.module_emotionmall.sdk.vip;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 会员管理组件Launcher
 */

public final class VipComponentLauncher {
    /**
     * 会员管理组件PackageName
     */
    private static final String PACKAGE_VIP_COMPONENT = "com.nd.pbl.vip-component";

    /**
     * 开通会员Url
     */
    private static final String URL_VIP_OPEN= "cmp://com.nd.pbl.vip-component/vipopen";

    /**
     * 打开开通会员页面
     * @param context 上下文
     */
    public static void openVipPage(Context context) {
        AppFactory.instance().goPage(context, URL_VIP_OPEN);
    }

    /**
     * 查看会员组件是否已安装
     * @return 是否已安装
     */
    public static boolean isVipComponentInstalled() {
        // The component is counted as installed only when the lookup by package name returns
        // non-null.
        return AppFactory.instance().getComponent(PACKAGE_VIP_COMPONENT) != null;
    }
}
