package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Helpers of the page protocol.
 */
public class ProtocolUtils {

    private static final String TAG = "ProtocolUtils";

    /**
     * The sign-in page.
     */
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    /**
     * What to run once the user has signed in (set by goLogin).
     */
    private static ApfCommand sAfterLogin;

    public static String getComId(String namespace, String name) {
        return namespace + "." + name;
    }

    /**
     * @return true when the user is a guest and G_app_page_attributes closes the page to guests
     */
    public static boolean needAuthCheck(PageUri pageUri) {
        if (pageUri == null) {
            return false;
        }
        String allowGuest = AppFactory.instance().getConfigManagerImpl()
                .getPageAttribute(pageUri.getPlugin(), pageUri.getPageName(), "_allow_guest");
        return "false".equals(allowGuest) && UCManager.getInstance().isGuest();
    }

    /**
     * Opens the sign-in page; command runs after the user has signed in.
     */
    public static void goLogin(Activity activity, ApfCommand command, boolean isFinish) {
        Logger.i(TAG, "goLogin");
        sAfterLogin = command;
        AppFactory.instance().goPage(activity != null ? activity : AppFactory.instance().getApplicationContext(),
                LOGIN_PAGE);
        if (isFinish && activity != null) {
            activity.finish();
        }
    }

    /**
     * Runs and forgets the command that goLogin kept.
     */
    public static void runAfterLogin() {
        ApfCommand command = sAfterLogin;
        sAfterLogin = null;
        if (command != null) {
            try {
                command.execute();
            } catch (Exception e) {
                Logger.e(TAG, "after login: " + e);
            }
        }
    }

    /**
     * Ends the program: every component is told, then the process ends.
     */
    public static void doExitApplication() {
        AppFactory.instance().exit();
    }

    /**
     * @return the id of the drawable named by a file name such as "tab_home.png", 0 if absent
     */
    public static int getDrawableId(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return 0;
        }
        String name = fileName.trim();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * @return a performance record as text
     */
    public static String getPerInfo(String type, String name, boolean isEnd, String value) {
        return "{\"type\":\"" + type + "\",\"name\":\"" + name + "\",\"end\":" + isEnd + ",\"value\":\"" + value + "\"}";
    }
}
