/*
 * Formats dates as eight-digit year-month-day strings in the device's default time zone. It also
 * gives a shortcut for today, a next-day variant, a digits-only check and a TextView setter that
 * tolerates a missing value.
 */
package com.nd.module_birthdaywishes.sdk.date;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class DateUtils {

    public static String today(){
        return formatDate(new Date());
    }

    public static String formatDate(Date d) {
        if (d == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(d.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 给文本控件赋值，值为空时显示空串
     *
     * @param tv 文本控件
     * @param s  值
     */
    public static void setTextOrEmpty(TextView tv, String s) {
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            tv.setText("");
        } else {
            tv.setText(s);
        }
    }

    /**
     * 说明  判断字符串是否全为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The star also matches zero characters, so an empty string counts as numeric. The pattern
        // is compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String formatTomorrow(Date d) {
        if (d == null) {
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);

        int day = calendar.get(Calendar.DATE);
        // The calendar is lenient, so a day past the month's end rolls over: the 31st of a 31-day
        // month becomes the 1st of the next month, and the year's last day moves into the next
        // year.
        calendar.set(Calendar.DATE, day + 1);
        return dateFormat.format(calendar.getTime());
    }
}
