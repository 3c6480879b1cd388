package com.nd.photomeet.injection.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the screen an activity graph belongs to.
 */
@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity activity() {
        return mActivity;
    }
}
