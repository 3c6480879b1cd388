/*
 * Formats a duration in milliseconds as whole seconds, truncating: 1999 gives 1".
 */
package com.nd.android.backpacksystem.util;

public class TimeFormatUtils {

    /** Milliseconds as seconds, e.g. 5000 -> 5". */
    public static String formatDuration(int millis) {
        return (millis / 1000) + "\"";
    }
}
