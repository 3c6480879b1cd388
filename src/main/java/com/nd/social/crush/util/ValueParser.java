/*
 * Lenient parsers that return the caller's default instead of throwing on empty or malformed
 * input.
 */
package com.nd.social.crush.util;

import android.os.Build;

import com.nd.smartcan.commons.util.language.StringUtils;

public class ValueParser {
    public static int parseIntOrDefault(String data, int def) {
        // A digit string that passes these checks but exceeds the int range, such as "3000000000",
        // still makes Integer.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            return Integer.valueOf(data).intValue();
        }
        return def;
    }

    public static long parseLongOrDefault(String data, long def) {
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            return Long.valueOf(data).longValue();
        }
        return def;
    }

    public static boolean parseBooleanOrDefault(String data, boolean def) {
        // Only the exact lowercase strings "true" and "false" are parsed, so "TRUE" returns def.
        if (!StringUtils.isEmpty(data) && (data.equals("true") || data.equals("false"))) {
            return Boolean.valueOf(data).booleanValue();
        }
        return def;
    }

    public static String normalizeUrl(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        }
        return url;
    }
}
