/*
 * Static date helpers based on the device clock and default time zone. They format today, tomorrow
 * or now plus some minutes as yyyy-MM-dd, measure how far a yyyy-MM-dd HH:mm:ss server time lies
 * ahead of now, and test whether a timestamp falls inside a cache window. Each call builds its own
 * SimpleDateFormat.
 */
package com.nd.sdp.android.guard.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关类
 */
public class DateUtil {
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDay() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取明天日期
     *
     * @return
     */
    public static String getTomorrowDay() {
        Calendar c = Calendar.getInstance();
        // Calendar carries the extra day over into the next month or year as needed.
        c.add(Calendar.DAY_OF_MONTH, 1);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(c.getTime());
    }

    /**
     * 获取当前时间之后多少分钟的时间
     *
     * @param minutes
     * @return
     */
    public static String getCurrentDay(long minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Minutes are converted to milliseconds, so 90 becomes 5,400,000 ms, and negative values
        // move into the past. Only the day is printed, so the result changes only when the shift
        // crosses midnight.
        Date date = new Date(System.currentTimeMillis() + minutes * 60 * 1000);
        return format.format(date);

    }

    /**
     * @param serverTime 服务器时间
     * @return
     */
    public static long getDifHours(String serverTime) {
        long diff = 0;
        long hours = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date serverDate = format.parse(serverTime);
            // The difference is positive when the server time is ahead of now. Integer division
            // truncates toward zero, so 90 minutes ahead gives 1 and 90 minutes behind gives -1. A
            // string that cannot be parsed returns 0.
            diff = serverDate.getTime() - System.currentTimeMillis();
            hours = diff / (60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     * @param serverTime 服务器时间
     * @return
     */
    public static long getDifMinutes(String serverTime) {
        long diff = 0;
        long minutes = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date serverDate = format.parse(serverTime);
            diff = serverDate.getTime() - System.currentTimeMillis();
            // Same as getDifHours at minute precision: 150 seconds ahead gives 2.
            minutes = (diff / (60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * 判断是否处于缓存期
     *
     * @param lastSearchTime
     * @return
     */
    public static boolean isInCacheTime(long lastSearchTime, int cacheTime) {
        boolean isIn = false;
        // A lastSearchTime of zero or below is treated as not cached. cacheTime is in
        // milliseconds, so 60000 keeps a result valid for one minute after lastSearchTime.
        if (lastSearchTime > 0) {
            Date localDate = new Date();
            long difTime = localDate.getTime() - lastSearchTime;
            if (difTime < (cacheTime)) {
                isIn = true;
            }
        }
        return isIn;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
