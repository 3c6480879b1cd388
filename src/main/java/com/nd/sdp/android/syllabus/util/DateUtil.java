/*
 * Produces "yyyy-MM-dd" date strings from the device clock, optionally shifted by a server offset
 * in minutes, and measures how far a server timestamp differs from local time. It also checks
 * cache age and rolls alarm times forward.
 */
package com.nd.sdp.android.syllabus.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public class DateUtil {
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getCurrentDay(){
        Date dt=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String dateStr=sdf.format(dt);
        return dateStr;
    }

    public static String getTomorrowDay(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String date=sdf.format(calendar.getTime());
        return date;
    }

    /**
     * Shifts the clock by difMinutes before formatting. For example, -90 moves now back 5,400,000
     * ms, which just after midnight gives the previous date.
     */
    public static String getCurrentDay(long difMinutes){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date dt=new Date(System.currentTimeMillis()+difMinutes*60*1000);
        String dateStr=sdf.format(dt);
        return dateStr;
    }

    public static long getDifHours(String serverTime) {
        long difHours = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date serverDate = sdf.parse(serverTime);
            // The result is positive when the server is ahead. Integer division truncates toward
            // zero, so 90 minutes ahead gives 1 and 90 minutes behind gives -1. An unparseable
            // string returns 0.
            difHours = (serverDate.getTime() - System.currentTimeMillis()) / 3600000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difHours;
    }
    public static long getDifMinutes(String serverTime) {
        long difMinutes = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date serverDate = sdf.parse(serverTime);
            difMinutes = (serverDate.getTime() - System.currentTimeMillis()) / 60000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return difMinutes;
    }

    public static boolean isInCacheTime(long lastSearchTime, int cacheTime) {
        boolean isInCacheTime = false;
        // A lastSearchTime of 0 or less always counts as outside the cache. cacheTime is in
        // milliseconds, so 60000 keeps a search valid for one minute.
        if (lastSearchTime > 0) {
            Date locatDate = new Date();
            if (locatDate.getTime() - lastSearchTime < cacheTime) {
                isInCacheTime = true;
            }
        }
        return isInCacheTime;
    }

    public static String getServerDay(SharedPreferencesUtil preferencesUtil){
        long difMinutes = preferencesUtil.getLong("difMinutes",0);
        // Offsets under 10 minutes in either direction are ignored, and the plain device date is
        // used.
        if (Math.abs(difMinutes) >= 10) {
            return getCurrentDay(difMinutes);
        }
        return getCurrentDay();
    }

    public static long getCurrentTime(){
        return System.currentTimeMillis();
    }

    public static Calendar setAlarmCalendar(Calendar calendar,int hour,int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long nowMills = DateUtil.getCurrentTime();
        // Mutates and returns the caller's calendar. If the time is already past, for example
        // 07:30 requested at 09:00, it moves to 07:30 tomorrow.
        if (calendar.getTimeInMillis() < nowMills){
            calendar.add(Calendar.DATE,1);
        }
        return calendar;
    }
}
