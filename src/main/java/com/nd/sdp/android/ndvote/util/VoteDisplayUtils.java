/*
 * Turns vote timestamps into display text and parses string settings with fallbacks.
 * formatRelativeTime gives minute-level text under an hour and calendar-based date text beyond it.
 * formatClosingTime puts a closing-time label before either a no-limit text or a full date-time
 * from DateFormatUtils.
 */
package com.nd.sdp.android.ndvote.util;

import android.content.Context;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.commons.util.language.StringUtils;

import org.apache.commons.lang.time.FastDateFormat;

import java.util.Calendar;
import java.util.Date;

public class VoteDisplayUtils {

    public static String formatRelativeTime(Context ctx, long timestamp) {
        // diffSecond holds milliseconds; a timestamp in the future is clamped to 0 and shows as
        // just now.
        long diffSecond = System.currentTimeMillis() - timestamp;
        if (diffSecond <= 0) {
            diffSecond = 0;
        }

        String text;
         if (diffSecond < 3600000) {
            // Integer division floors: 150000 ms gives 2 minutes, and anything under 60000 ms
            // gives 0 and the just-now text.
            long minute = diffSecond / 60000;
            if (minute == 0) {
                text = ctx.getResources().getString(R.string.ndvote_just_now);
            } else {
                text = minute + ctx.getResources().getString(R.string.ndvote_minutes_before);
            }
        } else {
            StringBuilder formateDate = new StringBuilder();
            String finalPattern;
            Calendar now = Calendar.getInstance();
            Calendar base = Calendar.getInstance();
            base.setTimeInMillis(timestamp);
            // Beyond an hour, days are compared by calendar rather than by elapsed time: posted at
            // 23:30 on Dec 31 and viewed at 01:00 on Jan 1 gives diffYear 1 and the full-year
            // pattern.
            int diffYear = now.get(Calendar.YEAR) - base.get(Calendar.YEAR);
            if (diffYear > 0) {
                finalPattern = "yyyy-MM-dd HH:mm";
            } else {
                int diffDate = now.get(Calendar.DAY_OF_YEAR) - base.get(Calendar.DAY_OF_YEAR);
                if (diffDate == 0) {
                    finalPattern = ctx.getResources().getString(R.string.ndvote_today_hm);
                } else if (diffDate == 1) {
                    finalPattern = ctx.getResources().getString(R.string.ndvote_yesterday_hm);
                } else {
                    finalPattern = "MM-dd HH:mm";
                }
            }
            // A null time zone and locale make FastDateFormat use the defaults; the today and
            // yesterday resource strings serve as the pattern itself.
            FastDateFormat df = FastDateFormat.getInstance(finalPattern, null, null);
            formateDate.append(df.format(timestamp));
            text = formateDate.toString();
        }
        return text;
    }

    public static  String formatClosingTime(Context ctx, Date timestamp) {
        String closingTime = null;

        if (VoteInfo.isUnlimitDate(timestamp)){
            closingTime = ctx.getString(R.string.ndvote_time_closing_time)
                    + ctx.getString(R.string.ndvote_no_limit);
        } else {
            // Any exception from formatting leaves closingTime null, and that null is returned.
            try {
                closingTime = ctx.getString(R.string.ndvote_time_closing_time)
                        + DateFormatUtils.formatTime(timestamp.getTime());
            } catch (Exception e) {
            }
        }

        return closingTime;
    }

    public static int parseInt(String data, int def) {
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            return Integer.valueOf(data).intValue();
        }
        return def;
    }

    public static long parseLong(String data, long def) {
        if (!StringUtils.isEmpty(data) && StringUtils.isDigitsOnly(data)) {
            return Long.valueOf(data).longValue();
        }
        return def;
    }

    public static boolean parseBoolean(String data, boolean def) {
        // Only exact lowercase text is accepted, so "TRUE" or "yes" returns def.
        if (!StringUtils.isEmpty(data) && (data.equals("true") || data.equals("false"))) {
            return Boolean.valueOf(data).booleanValue();
        }
        return def;
    }

}
