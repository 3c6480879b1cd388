/*
 * Activity lifecycle callbacks that forward only the resume and pause of each activity to
 * CloudAtlasImpl; every other callback does nothing.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 自动记录界面的显示与离开
 */
class CloudAtlasLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on the main thread at each resume and is paired with onActivityPaused for the same
        // activity.
        CloudAtlasImpl.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CloudAtlasImpl.onPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
