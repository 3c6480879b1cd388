// Stand-in: the analytics library. A plain stand-in: events go to the Android log.
package utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventAspect {

    private EventAspect() {
    }

    public static void statisticsEvent(Context context, String eventId, Map params) {
        Log.d("EventAspect", params == null ? eventId : eventId + params);
    }
}
