/*
 * Forwards each skin lifecycle callback to a delegate picked for each activity. An activity
 * implementing ISkinLifeCycleDelegate can supply its own ISkinLifeCycle, and all others share one
 * DefaultSkinLifeCycle. The delegate is looked up again on every callback rather than stored. The
 * one exception is onApplyThemeStyle, which applies a SearchView style itself and never reaches
 * the delegate.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.common_sl.R;

/**
 * Skin LifeCycle
 */
public class SkinLifeCycle implements ISkinLifeCycle {
    /**
     * Static and shared by every activity and every SkinLifeCycle instance, so it must keep no
     * per-activity state.
     */
    private static ISkinLifeCycle sDefaultLifeCycleDelegate = new DefaultSkinLifeCycle();

    /**
     * Never returns null: a null from getWrapperLifeCycle, or an activity that does not implement
     * ISkinLifeCycleDelegate, gets the shared default.
     */
    @NonNull
    private ISkinLifeCycle getSkinDelegate(Activity activity) {
        ISkinLifeCycle delegate = null;
        if (activity instanceof ISkinLifeCycleDelegate) {
            // Asked again on every callback, so if an activity returns a different object over
            // time, callbacks go to whichever object it returns at that moment.
            delegate = ((ISkinLifeCycleDelegate) activity).getWrapperLifeCycle();
        }
        if (delegate == null) {
            delegate = sDefaultLifeCycleDelegate;
        }
        return delegate;
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityPostCreated(activity, savedInstanceState);
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onApplyTheme(activity);
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {
        getSkinDelegate(activity).onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityDestroyed(activity);
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int themeId) {
        getSkinDelegate(activity).onThemeApplyComplete(activity, themeId);
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context newBase) {
        // Called while the base context is attached, so the delegate's wrapped context becomes the
        // activity's base context.
        return getSkinDelegate(activity).onAttachBaseContext(activity, newBase);
    }

    /**
     * Not forwarded to the delegate. The SearchView style is applied with force set to true, so it
     * overrides matching attributes already in the theme.
     */
    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
        // 设定默认SearchView 样式
        activity.getTheme().applyStyle(R.style.SkinSearchViewStyle, true);
    }
}
