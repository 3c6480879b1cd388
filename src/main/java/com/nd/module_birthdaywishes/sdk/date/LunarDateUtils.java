/*
 * Converts a Gregorian day into its Chinese lunar month and day names with the ICU
 * ChineseCalendar, looking the names up in string arrays from resources.
 */
package com.nd.module_birthdaywishes.sdk.date;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import com.nd.module_birthdaywishes.R;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, as "<month name><day name>" (a leap month gets its prefix).
 */
public final class LunarDateUtils {

    private LunarDateUtils() {
    }

    public static String getLunarDate(Context context, Calendar day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(day.getTimeInMillis());
        String[] months = context.getResources().getStringArray(R.array.birthdaywishes_lunar_months);
        String[] days = context.getResources().getStringArray(R.array.birthdaywishes_lunar_days);
        // MONTH is zero-based, so index 0 is the first lunar month and the months array needs
        // twelve entries.
        String month = months[lunar.get(ChineseCalendar.MONTH)];
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            month = context.getString(R.string.birthdaywishes_lunar_leap) + month;
        }
        // DAY_OF_MONTH runs from 1 to 30, hence the minus one: the 15th day reads days[14].
        return month + days[lunar.get(ChineseCalendar.DAY_OF_MONTH) - 1];
    }
}
