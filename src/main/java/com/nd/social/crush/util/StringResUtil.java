/*
 * Looks up a string through the AppFactory application context. It returns null if the lookup
 * throws, for example for an unknown resource id.
 */
package com.nd.social.crush.util;

import com.nd.smartcan.appfactory.AppFactory;

public class StringResUtil {
    public static String getStringRes(int resId) {
        try {
            return AppFactory.instance().getApplicationContext().getString(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
