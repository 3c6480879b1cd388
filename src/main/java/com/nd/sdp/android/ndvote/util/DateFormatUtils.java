package com.nd.sdp.android.ndvote.util;

import java.text.SimpleDateFormat;

/**
 * 日期格式化处理类<br>
 */
public class DateFormatUtils {


    /**
     * 将毫秒数格式化成yyyy-MM-dd HH:mm:ss
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将毫秒数格式化成指定格式
     * @param time
     * @param formatPattern
     * @return
     */
    public static String formatTime(long time, String formatPattern) {
        // A new formatter is built on every call, so callers never share a SimpleDateFormat. It
        // uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(formatPattern);
        return formatter.format(time);
    }
}
