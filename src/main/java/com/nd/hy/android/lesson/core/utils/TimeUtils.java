package com.nd.hy.android.lesson.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The servers' ISO times, and how the course page shows a time.
 */
public class TimeUtils {
    private static final String[] ISO_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    /** @return the time, or null when the text is no ISO time */
    public static Date isoToDate(String iso) {
        if (iso == null) {
            return null;
        }
        for (String format : ISO_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(iso);
            } catch (ParseException | IllegalArgumentException e) {
                // try the next form
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" in the device's time zone; "" for no time. */
    public static String getDateWholeStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
