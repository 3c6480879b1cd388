package com.nd.sdp.android.common.res.lifecycle;

/**
 * 皮肤生命周期插件：Activity 生命周期，外加替换 base context
 */
public interface ISkinLifeCycle extends IActivityLifeCycle, IAttachBaseContextLifeCycle {
}
