/*
 * Pairs each collection environment, formal or test, with the base server address it uses.
 */
package com.nd.cloudatlas;

/**
 * 采集服务环境
 */
public enum ENV_TYPE {
    FORMAL("https://cloud-atlas-server.svc.example/"),
    TEST("https://cloud-atlas-server-test.svc.example/");

    private final String mHost;

    ENV_TYPE(String host) {
        mHost = host;
    }

    public String getHost() {
        return mHost;
    }
}
