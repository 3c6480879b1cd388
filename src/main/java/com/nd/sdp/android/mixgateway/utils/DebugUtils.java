/*
 * Reads the debug switches from system properties; UNDEFINED tells callers to use component
 * configuration instead.
 */
package com.nd.sdp.android.mixgateway.utils;

/**
 * 调试开关（系统属性 mixgateway.enabled / mixgateway.statistics），未设置时按组件配置
 */
public final class DebugUtils {
    public enum Status {
        ENABLED,
        DISABLED,
        UNDEFINED
    }

    private DebugUtils() {
    }

    public static Status isEnabled() {
        String value = System.getProperty("mixgateway.enabled");
        if (value == null) {
            return Status.UNDEFINED;
        }
        // Boolean.parseBoolean accepts only "true" in any case; "yes" or "1" give DISABLED.
        return Boolean.parseBoolean(value) ? Status.ENABLED : Status.DISABLED;
    }

    public static boolean isStatistics() {
        // An unset property parses as false.
        return Boolean.parseBoolean(System.getProperty("mixgateway.statistics"));
    }
}
