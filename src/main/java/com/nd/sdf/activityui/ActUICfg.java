package com.nd.sdf.activityui;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;

/**
 * Holds the component's answers for the activity screens, and hands the comment settings to the
 * comment library.
 */
public final class ActUICfg {

    private static final ActUICfg INSTANCE = new ActUICfg();

    private IActUICfg mCfg;

    private ActUICfg() {
    }

    public static ActUICfg getInstance() {
        return INSTANCE;
    }

    public void init(IActUICfg cfg, ICmtIrtConfigInterface cmtIrtConfig) {
        mCfg = cfg;
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfig);
    }

    public IActUICfg getCfg() {
        return mCfg;
    }
}
