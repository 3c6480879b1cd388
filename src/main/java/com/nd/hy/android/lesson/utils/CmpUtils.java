/*
 * Appends each non-null map entry to a cmp address as key=value, with the value URL-encoded as
 * UTF-8 and the key as given; entries follow the map's iteration order.
 */
package com.nd.hy.android.lesson.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a cmp address with its parameters (values URL-encoded; null values left out).
 */
public class CmpUtils {
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder url = new StringBuilder(cmp);
        char separator = cmp.contains("?") ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                url.append(separator).append(e.getKey()).append('=').append(encode(e.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
