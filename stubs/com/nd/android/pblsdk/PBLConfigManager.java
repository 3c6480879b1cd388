// Stand-in: the points/level (PBL) SDK's settings; holds the settings provider.
package com.nd.android.pblsdk;

public enum PBLConfigManager {
    INSTANCE;

    private IPBLConfig mConfig;

    public void setPBLConfig(IPBLConfig config) {
        mConfig = config;
    }

    public IPBLConfig getPBLConfig() {
        return mConfig;
    }
}
