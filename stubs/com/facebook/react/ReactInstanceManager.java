// Stand-in: React Native's instance manager (the engine does not run on this host; no served
// version here). It keeps what the host configured (bundle, main module, packages), follows the
// host's life-cycle and routes the back key as the engine does when no JS handler takes it: to the
// host's default back handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final String mJSBundleFile;
    private final String mJSMainModulePath;
    private final List<ReactPackage> mPackages;
    private LifecycleState mLifecycleState;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        mApplication = builder.mApplication;
        mJSBundleFile = builder.mJSBundleFile;
        mJSMainModulePath = builder.mJSMainModulePath;
        mPackages = new ArrayList<>(builder.mPackages);
        mLifecycleState = builder.mInitialLifecycleState;
        mCurrentActivity = builder.mCurrentActivity;
        mBackBtnHandler = builder.mBackBtnHandler;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mCurrentActivity = activity;
        mBackBtnHandler = handler;
        mLifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
        }
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void destroy() {
        mCurrentActivity = null;
        mBackBtnHandler = null;
        mLifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onBackPressed() {
        if (mBackBtnHandler != null) {
            mBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
    }
}
