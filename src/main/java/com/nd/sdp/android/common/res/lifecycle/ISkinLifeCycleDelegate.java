/*
 * getWrapperLifeCycle returns the ISkinLifeCycle that the activity wants used for itself.
 */
package com.nd.sdp.android.common.res.lifecycle;

/**
 * 由 Activity 实现：提供自己的皮肤生命周期，代替默认的整体换肤
 */
public interface ISkinLifeCycleDelegate {
    ISkinLifeCycle getWrapperLifeCycle();
}
