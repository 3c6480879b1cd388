// Stand-in: logger of the hermes frame library (not served); writes to the Android log when the
// tag "Hermes" is loggable at DEBUG.
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

public final class HermesLogger {
    private static final String TAG = "Hermes";

    public static final Printer D = new Printer();

    private HermesLogger() {
    }

    public static boolean isDebugLevel() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static final class Printer {
        private Printer() {
        }

        public void print(String message) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
