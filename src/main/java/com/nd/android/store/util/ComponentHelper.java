/*
 * Checks with the app factory whether a named component is present, and opens the login page
 * through its component URL.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public class ComponentHelper{

    public static boolean isComponentAvailable(String componentName){
        // A null or empty name returns false without asking the factory.
        return (!TextUtils.isEmpty(componentName)) && (AppFactory.instance().getComponent(componentName) != null);
    }

    public static void openLoginPage(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

}
