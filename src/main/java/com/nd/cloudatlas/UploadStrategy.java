package com.nd.cloudatlas;

/**
 * 数据上报策略
 */
public enum UploadStrategy {
    /**
     * 每次会话切换时上报
     */
    REAL_TIME,
    /**
     * 只在下次启动时上报
     */
    NEXT_LAUNCH
}
