package com.nd.sdp.star.wallet.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The wallet's open screens (added by BaseActivity), to close them together. */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every wallet screen that is not of the given class. */
    public void finishExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
