// Stand-in: the social library's screen stack: component screens add themselves, and
// closeActivities (on logout) finishes those still open.
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private StackManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void closeActivities() {
        List<Activity> open;
        synchronized (StackManager.class) {
            open = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
