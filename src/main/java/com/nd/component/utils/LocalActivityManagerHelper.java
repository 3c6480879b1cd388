package com.nd.component.utils;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Releases what the tab host keeps after it is gone.
 */
public class LocalActivityManagerHelper {

    /**
     * Destroys the tab pages.
     */
    public static void onDestroy(ActivityGroup group) {
        if (group != null && group.getLocalActivityManager() != null) {
            group.getLocalActivityManager().removeAllActivities();
        }
    }

    /**
     * Clears the input method manager's views that still point at the activity.
     */
    public static void destroyInputMethodManager(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof android.view.View && ((android.view.View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                // not on this platform version
            }
        }
    }
}
