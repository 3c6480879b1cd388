package com.nd.cloudatlas.debug;

/**
 * 调试模式：打开后 SDK 内部异常不再吞掉而是抛出
 */
public final class DebugHelper {
    private static volatile boolean sDebugMode;

    private DebugHelper() {
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
