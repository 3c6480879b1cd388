/*
 * Static string helpers: parse numbers or booleans with a fallback default, read the dentryId
 * query value from a URL, and add a webp parameter to image URLs.
 */
package com.nd.sdp.android.guard.util;

import android.os.Build;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 与String相关的方法
 */
public class StringUtil {
    /**
     * 将字符串转整型数字，如果字符串存在非数字字符，则返回默认值
     * @param data 目标字符串
     * @param def 失败默认值
     * @return 成功转化返回原字符串转的int数字，失败则返回def；
     */
    public static int parseStringToInt(String data, int def) {
        // Only non-empty text passing the digits check is parsed; the catch covers values past int
        // range, so "3000000000" returns def.
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            try {
                return Integer.valueOf(data);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * 将字符串转长整型数字，如果字符串存在非数字字符，则返回默认值
     * @param data 目标字符串
     * @param def 失败默认值
     * @return 成功转化返回原字符串转的long数字，失败则返回def；
     */
    public static long parseStringToLong(String data, long def) {
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            return Long.valueOf(data);
        }
        return def;
    }

    public static boolean paraseStringToBoolean(String data, boolean def) {
        // Only the exact lowercase words match, so "TRUE" or "yes" return def.
        if (!StringUtils.isEmpty(data) && (data.equals("true") || data.equals("false"))) {
            return Boolean.valueOf(data);
        }
        return def;
    }

    public static String getDentryIdFromUrl(String url) {
        String dentryId = null;
        if (!TextUtils.isEmpty(url) && url.contains("dentryId=")) {
            // Adding 9, the length of "dentryId=", skips the key: "a?dentryId=abc&size=80" gives
            // "abc&size=80", then is cut at the first "&" to "abc"; an empty URL or one without
            // the key returns null.
            dentryId = url.substring(url.indexOf("dentryId=") + 9);
            if (dentryId.contains("&")) {
                dentryId = dentryId.substring(0, dentryId.indexOf("&"));
            }
        }

        return dentryId;
    }


    /**
     *  若android版本不低于4.3（API 18），url结尾加上webp后缀
     */
    public static String appendWebp(String arg){
        String url = arg;
        if (Build. VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            // The suffix starts with "&", so it joins a query the URL already has.
            url += "&ext=webp";
        }
        return url;
    }



}
