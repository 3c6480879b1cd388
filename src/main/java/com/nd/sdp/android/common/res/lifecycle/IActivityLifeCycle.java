/*
 * Methods that a lifecycle plugin of CommonBaseCompatActivity implements. Each method receives the
 * activity. The creation and save-state methods also get the Bundle. Beyond the
 * created-to-destroyed stages there are theme hooks: applying a theme, applying its style, and
 * reporting the applied theme id.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * CommonBaseCompatActivity 的生命周期插件
 */
public interface IActivityLifeCycle {
    void onApplyTheme(CommonBaseCompatActivity activity);

    void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityStarted(CommonBaseCompatActivity activity);

    void onActivityResumed(CommonBaseCompatActivity activity);

    void onActivityPaused(CommonBaseCompatActivity activity);

    void onActivityStopped(CommonBaseCompatActivity activity);

    void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState);

    void onActivityDestroyed(CommonBaseCompatActivity activity);

    void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId);

    void onApplyThemeStyle(CommonBaseCompatActivity activity);
}
