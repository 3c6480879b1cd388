package com.nd.hy.android.lesson.utils;

import java.util.Map;

/**
 * Builds a page address from its base and its parameters.
 */
public class CmpUtils {

    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder url = new StringBuilder(cmp);
        char separator = cmp.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return url.toString();
    }
}
