/*
 * Tracks the app's live activities and whether it is in the foreground, through activity lifecycle
 * callbacks registered on the Application. Created activities are pushed on a stack and destroyed
 * ones removed, while resume and pause flip a background flag. closeAllActivitys finishes every
 * tracked activity except the two login screens whose simple class names are held as constants.
 */
package com.nd.sdp.android.common.res.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

public enum CommonActivityStackManager  implements Application.ActivityLifecycleCallbacks{
    INSTANCE;

    private static final String sUC_LOGIN_ACTIVITY = "UcLoginActivity";
    private static final String sSTAR_LOGIN_ACTIVITY = "LoginUserActivity";

    /**
     * Starts true, so before the first resume the app counts as in the background; between one
     * activity's pause and the next one's resume it is briefly true as well.
     */
    private boolean mAppSentToBackground = true;
    private final Stack<Activity> mActivityStack = new Stack<>();

    CommonActivityStackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers only when the application context is an Application. Each call registers again,
     * and a second registration pushes every created activity twice.
     */
    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if(applicationContext instanceof  Application){
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @NonNull
    public Stack<Activity> getActivityStack() {
        // Returns the live stack, not a copy, so changes made by a caller alter the tracking.
        return mActivityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppSentToBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mAppSentToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    public boolean isAppSentToBackground() {
        return mAppSentToBackground;
    }

    public void closeAllActivitys() {
        if (!mActivityStack.isEmpty()) {
            // Iterates a copy because each finished activity later reaches onActivityDestroyed,
            // which removes it from mActivityStack; the loop stays independent of those removals.
            Stack<Activity> activitys = new Stack<Activity>();
            activitys.addAll(mActivityStack);
            for (Activity activity : activitys) {
                if (activity != null) {
                    String className = activity.getClass().getSimpleName();
                    // Matching is by simple name, so a class named UcLoginActivity or
                    // LoginUserActivity in any package stays open.
                    if (!sUC_LOGIN_ACTIVITY.equals(className) && !sSTAR_LOGIN_ACTIVITY.equals(className)) {
                        Log.d("StackManager", "close " + className);
                        activity.finish();
                    }
                }
            }
            activitys.clear();
        }
    }

}
