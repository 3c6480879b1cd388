/*
 * Implements every IActivityLifeCycle callback as an empty method, so a subclass overrides only
 * the steps it needs and inherits no-ops for the rest.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 默认 Activity 生命周期回调
 */
public class ActivityLifeCycleAdapter implements IActivityLifeCycle {

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {

    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {

    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {

    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {

    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {

    }

    /**
     * Left empty. DividerApplyLifeCycle overrides only onActivityPostCreated and
     * RememberInitLifeCycle overrides only onActivityCreated, so both inherit this no-op.
     */
    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId) {

    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {

    }
}
