// Stand-in: the social libraries' activity stack. It follows the activities created after it is
// first used (through the application's lifecycle callbacks); closeActivities finishes those still open.
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    static {
        Context context = AppContextUtils.getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (ACTIVITIES) {
                        ACTIVITIES.add(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (ACTIVITIES) {
                        ACTIVITIES.remove(activity);
                    }
                }
            });
        }
    }

    private StackManager() {
    }

    public static void closeActivities() {
        List<Activity> open;
        synchronized (ACTIVITIES) {
            open = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        for (Activity a : open) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
