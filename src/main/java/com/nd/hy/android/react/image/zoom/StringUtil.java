/*
 * Holds only a static blank check; the private constructor stops instantiation.
 */
package com.nd.hy.android.react.image.zoom;

/**
 * 字符串工具
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * 非空且不只含空白
     */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
