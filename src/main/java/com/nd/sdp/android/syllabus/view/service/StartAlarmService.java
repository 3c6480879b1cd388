/*
 * Keeps the broadcast alarm for RequestAlarmReceiver in line with the "dayRemind" preference: when
 * the flag is on it schedules a wake-up at the stored reminder time, and when it is off it cancels
 * that alarm. Both paths build the same PendingIntent, with the same receiver, action and request
 * code SYLLABUS_ALARM_ID, so a later cancel or reschedule can find the earlier alarm.
 */
package com.nd.sdp.android.syllabus.view.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nd.sdp.android.syllabus.util.DateUtil;
import com.nd.sdp.android.syllabus.view.broadcast.RequestAlarmReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.Calendar;

/**
 * 启动alarm的service
 */
public class StartAlarmService extends Service {

    /**
     * Request code shared by every PendingIntent here; changing it in only one place would leave
     * alarms that cancelAlarm cannot match.
     */
    private static final int SYLLABUS_ALARM_ID = 0x22a;
    /**
     * 86400 seconds times 1000 gives 86,400,000 ms, which is one day.
     */
    private static final int INTERVAL = 86400 * 1000;

    SharedPreferencesUtil sharedPreferencesUtil;

    public StartAlarmService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sharedPreferencesUtil = new SharedPreferencesUtil(this, "sdp_syllabus");

        boolean dayRemindOpened = sharedPreferencesUtil.getBoolean("dayRemind", false);
        if (dayRemindOpened) {
            setAlarmEveryDay(this);
        } else {
            cancelAlarm(this);
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is never read.
        return Service.START_STICKY;
    }

    private void cancelAlarm(Context context) {
        Intent intent = new Intent(context, RequestAlarmReceiver.class);
        intent.setAction("com.nd.sdp.android.syllabus.RequestAlarm");
        // Must match the PendingIntent built in setAlarmEveryDay so that AlarmManager treats the
        // two as equal and removes the pending alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, SYLLABUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }


    public void setAlarmEveryDay(Context context) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this, RequestAlarmReceiver.class);
        intent.setAction("com.nd.sdp.android.syllabus.RequestAlarm");
        PendingIntent sender = PendingIntent.getBroadcast(this, SYLLABUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);

        // stored as "x#hour#minuteStep" or "hour#minuteStep", minutes in 5-minute steps
        String[] values = sharedPreferencesUtil.getString("dayRemindValue", "0#19#0").split("#");
        // A value with fewer than two parts schedules nothing; a non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        if (values.length >= 2) {
            int hour = 0, minute = 0;
            if (values.length == 3) {
                hour = Integer.valueOf(values[1]);
                // The default "0#19#0" splits into three parts, giving hour 19 and minute 0 × 5 =
                // 0.
                minute = Integer.valueOf(values[2]) * 5;
            } else if (values.length == 2) {
                hour = Integer.valueOf(values[0]);
                // For example, "8#6" gives hour 8 and minute 6 × 5 = 30.
                minute = Integer.valueOf(values[1]) * 5;
            }

            Calendar calendar = Calendar.getInstance();
            calendar = DateUtil.setAlarmCalendar(calendar, hour, minute);

            Log.d("AlarmService", calendar.toString());
            // set registers a single wake-up alarm; calling it again with the same PendingIntent
            // replaces the earlier alarm rather than adding a second one.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }

    }

    private void setReminder(Context context) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this, RequestAlarmReceiver.class);
        intent.setAction("com.nd.sdp.android.syllabus.RequestAlarm");
        PendingIntent pi = PendingIntent.getBroadcast(this, SYLLABUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(Calendar.SECOND, 5);

        // Starts 5 seconds from now and repeats every 60000 ms (one minute); it uses the same
        // request code as the daily alarm, so it replaces that alarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 60000L, pi);
    }


}
