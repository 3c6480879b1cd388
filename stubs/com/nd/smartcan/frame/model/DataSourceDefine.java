// Stand-in: where a cached data access object reads from: the API URI (with "${name}" placeholders)
// and how long an answer stays fresh.
package com.nd.smartcan.frame.model;

public class DataSourceDefine {

    private String mApi;
    private long mExpireSeconds;

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withExpire(long seconds) {
        mExpireSeconds = seconds;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    public long getExpire() {
        return mExpireSeconds;
    }
}
