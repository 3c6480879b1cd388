// Stand-in: the social libraries' activity stack. The application hands itself over at start
// (init), and from then on every activity created is followed through the lifecycle callbacks;
// closeActivities finishes those still open.
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
