// Stand-in: the comment/interaction (cmtIrt) SDK's settings; holds the settings provider.
package com.nd.android.cmtirt;

public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface config) {
        mConfig = config;
    }

    public ICmtIrtConfigInterface getCmtIrtConfig() {
        return mConfig;
    }
}
