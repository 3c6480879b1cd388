package com.nd.module_emotionmall.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a download's addition info: "key=value" pairs joined by '&'.
 */
public final class AdditionInfoParser {

    private AdditionInfoParser() {
    }

    public static String build(String pkgId) {
        return "emotion_pkg_id=" + pkgId;
    }

    public static Map<String, String> parse(String info) {
        if (info == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : info.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
