/*
 * Static helpers for the reward screens: firing a pay event through the app factory, checking
 * whether a component is installed, reading the signed-in user id, and lenient truncation and
 * number parsing that return defaults instead of throwing.
 */
package com.nd.android.playingreward.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class RewardUtils {

    private RewardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void sendPayEvent(Context context, String payParam, String messageName) {
        // Either value empty means no event is triggered.
        if (TextUtils.isEmpty(payParam) || TextUtils.isEmpty(messageName)) {
            return;
        }
        MapScriptable map = new MapScriptable();
        map.put("source_component_id", "com.nd.social.playingreward");
        map.put("pay_params", payParam);
        AppFactory.instance().triggerEvent(context, messageName, map);
    }

    public static boolean isComponentAvailable(String componentId){
        if (AppFactory.instance().getComponent(componentId) != null) return true;
        return false;
    }

    public static long getCurrentUid(){
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        }

        // 0 stands for no current user or no user object.
        return 0;
    }

    public static String truncate(String source, int maxlength, int keptLen) {

        String target = "";

        if (TextUtils.isEmpty(source)) {
            target = "";
        } else {
            // Only strings longer than maxlength are cut: with maxlength 10 and keptLen 7, a
            // 12-character string becomes its first 7 characters plus "...". keptLen must not
            // exceed the source length or substring throws.
            if (source.length() > maxlength) {
                StringBuilder builder = new StringBuilder(source.substring(0, keptLen));
                builder.append("...");
                target = builder.toString();
            } else {
                target = source;
            }
        }

        return target;

    }

    public static String normalizeSupportedTypes(String supportedTypes) {
        String target = "";
        if (TextUtils.isEmpty(supportedTypes)) {
            target = "";
        } else {
            String[] strAry = supportedTypes.split(",");
            int len = strAry.length;

            // Four or more comma-separated entries are replaced by the fixed "1,2,3" whatever they
            // hold; "1,2,3,4" gives "1,2,3" while "4,2" passes through.
            if (len >= 4) {
                StringBuilder builder = new StringBuilder("1");
                builder.append(",").append("2").append(",").append("3");
                target = builder.toString();
            } else {
                target = supportedTypes;
            }
        }
        return target;
    }

    public static double parseDouble(String floatStr){
        double result = 0D;
        // Empty or unparseable text yields 0.0, with the parse error only logged.
        if (!TextUtils.isEmpty(floatStr)) {
            try {
                result = Double.valueOf(floatStr);
            } catch (Exception e){
                Logger.e(RewardUtils.class,e.getMessage());
            }
        }
        return result;
    }

    public static long parseLong(String longStr){
        long result = 0L;
        try {
            // Null, empty or non-numeric input throws NumberFormatException here, which is logged
            // and leaves 0.
            result = Long.valueOf(longStr);
        } catch (NumberFormatException e){
            Logger.e(RewardUtils.class,e.getMessage());
        }
        return result;
    }
}
