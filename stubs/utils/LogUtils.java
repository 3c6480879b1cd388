// Stand-in: the social library's log helper, written to the Android log.
package utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e("LogUtils", String.valueOf(message));
    }
}
