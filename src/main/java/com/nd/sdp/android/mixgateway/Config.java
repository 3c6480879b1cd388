/*
 * Holds gateway settings as values fixed once through Builder: host, enabled flag, period, maximum
 * size and statistics flag. Builder starts from defaults, and each setter returns the builder for
 * chaining. build copies the current values, so one builder can produce several configs.
 */
package com.nd.sdp.android.mixgateway;

/**
 * 聚合网关配置：网关地址、是否启用、聚合周期（毫秒）、一次最多聚合的请求数、是否统计
 */
public class Config {
    private final String mHost;
    private final boolean mEnabled;
    private final int mPeriod;
    private final int mMaxSize;
    private final boolean mStatistics;

    private Config(Builder builder) {
        mHost = builder.mHost;
        mEnabled = builder.mEnabled;
        mPeriod = builder.mPeriod;
        mMaxSize = builder.mMaxSize;
        mStatistics = builder.mStatistics;
    }

    public String getHost() { return mHost; }
    public boolean isEnabled() { return mEnabled; }
    public int getPeriod() { return mPeriod; }
    public int getMaxSize() { return mMaxSize; }
    public boolean isStatistics() { return mStatistics; }

    public static class Builder {
        /**
         * Defaults are an empty host, disabled, period 200, at most 10 and no statistics; build
         * checks nothing, so any value set is kept as given.
         */
        private String mHost = "";
        private boolean mEnabled = false;
        private int mPeriod = 200;
        private int mMaxSize = 10;
        private boolean mStatistics = false;

        public Builder setHost(String host) { mHost = host; return this; }
        public Builder setEnabled(boolean enabled) { mEnabled = enabled; return this; }
        public Builder setPeriod(int period) { mPeriod = period; return this; }
        public Builder setMaxSize(int maxSize) { mMaxSize = maxSize; return this; }
        public Builder setStatistics(boolean statistics) { mStatistics = statistics; return this; }

        public Config build() {
            return new Config(this);
        }
    }
}
