/*
 * Sets up the Remember preference store with the application's package name each time an activity
 * of this type is created.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.util.Log;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.tumblr.remember.Remember;

/**
 * Apply RememberInitLifeCycle
 */
public class RememberInitLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        try {
            // Runs on every activity creation; a RuntimeException from init is logged and
            // swallowed so the activity still starts.
            Remember.init(activity, activity.getApplicationContext().getPackageName());
        } catch (RuntimeException e) {
            Log.e("RememberInit", "Remember.init() fail!");
            e.printStackTrace();
        }
    }
}
