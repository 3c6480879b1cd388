/*
 * Reports debug mode as a constant, so callers branching on it always take the non-debug path.
 */
package com.nd.cloudatlas.debug;

/**
 * 调试模式：打开后 SDK 内部异常不再吞掉而是抛出（本程序中没有打开它的地方，所以总是关着）
 */
public final class DebugHelper {

    private DebugHelper() {
    }

    public static boolean isDebugMode() {
        return false;
    }
}
