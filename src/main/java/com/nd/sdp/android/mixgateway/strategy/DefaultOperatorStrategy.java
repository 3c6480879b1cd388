/*
 * Holds the batching settings: a flush period in milliseconds and a maximum batch size.
 */
package com.nd.sdp.android.mixgateway.strategy;

/**
 * 聚合策略：每 period 毫秒交出一批，或攒满 maxSize 个立即交出
 */
public class DefaultOperatorStrategy {
    private final int mPeriod;
    private final int mMaxSize;

    public DefaultOperatorStrategy(int period, int maxSize) {
        // Zero or negative inputs fall back, e.g. (0, -1) gives a period of 200 ms and a size of
        // 10.
        mPeriod = period > 0 ? period : 200;
        mMaxSize = maxSize > 0 ? maxSize : 10;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public int getMaxSize() {
        return mMaxSize;
    }
}
