/*
 * Installs itself as the default uncaught-exception handler when constructed, records each crash
 * as error type 1, then hands it to the handler that was installed before, if there was one.
 */
package com.nd.cloudatlas;

/**
 * 记录未捕获的异常（错误类型 1），再交给原来的处理器
 */
class CloudAtlasExceptionCatcher implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mPrevious;

    CloudAtlasExceptionCatcher() {
        mPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CloudAtlasImpl.reportError(1, e);
        if (mPrevious != null) {
            mPrevious.uncaughtException(t, e);
        }
    }
}
