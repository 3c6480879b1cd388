// Stand-in: React Native's instance-manager builder (see ReactInstanceManager).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    Application mApplication;
    String mJSBundleFile;
    String mJSMainModulePath;
    final List<ReactPackage> mPackages = new ArrayList<>();
    LifecycleState mInitialLifecycleState = LifecycleState.BEFORE_CREATE;
    Activity mCurrentActivity;
    DefaultHardwareBackBtnHandler mBackBtnHandler;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        mJSBundleFile = jsBundleFile;
        return this;
    }

    /**
     * A bundle among the app's assets: the same as the bundle file "assets://" + name.
     */
    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleFile = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    /** There are no developer tools here; the switch changes nothing. */
    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        mInitialLifecycleState = state;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
        return this;
    }

    public ReactInstanceManagerBuilder setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        mBackBtnHandler = handler;
        return this;
    }

    /**
     * The only check made here is that an application is set; React Native's own builder also
     * refuses to build without a bundle file, asset or main module path, and refuses a RESUMED
     * start with no current activity.
     */
    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        return new ReactInstanceManager(this);
    }
}
