/*
 * Decides, when it receives a broadcast, whether to post a course reminder notification for
 * tomorrow. It looks up "remindDay:" plus DateUtil.getTomorrowDay() in the "sdp_syllabus"
 * preferences and parses that JSON into a RemindDay. If the entry has courses, it posts a
 * notification that opens MySyllabusActivity with the entry's week values. In every outcome,
 * including a missing entry or a parse failure, the finally block starts StartAlarmService again.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.android.syllabus.model.entity.RemindDay;
import com.nd.sdp.android.syllabus.util.DateUtil;
import com.nd.sdp.android.syllabus.view.activity.MySyllabusActivity;
import com.nd.sdp.android.syllabus.view.service.StartAlarmService;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class RequestAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断是否发送信息，从缓存中取值
        String day = DateUtil.getTomorrowDay();
        try {
            String key = "remindDay:" + day;
            Log.d("RequestAlarmReceiver", "KEY:" + key);
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "sdp_syllabus");
            String json = sharedPreferencesUtil.getString(key, "");
            // An empty string means nothing is cached for that day; this return still runs the
            // finally block, so the service is started anyway.
            if (json.equals("")) {
                return;
            }
            RemindDay remindDay = Json2Std.getObectMapper().readValue(json, new TypeReference<RemindDay>() {
            });
            Log.d("RequestAlarmReceiver", "VALUE:" + remindDay.isHasCourse());
            //有则发送通知
            if (remindDay.isHasCourse()) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent playIntent = new Intent(context, MySyllabusActivity.class);
                // The week values from the cached entry are passed as extras to
                // MySyllabusActivity.
                playIntent.putExtra("remindSearchIndex", remindDay.getRemindSearchWeek());
                playIntent.putExtra("remindCurrentIndex", remindDay.getRemindCurrentWeek());
                playIntent.putExtra("fromSecond", true);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                // request code 0, so a repeated notification carries the latest weeks;
                // FLAG_IMMUTABLE is required when targeting Android 12 or later.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String title = context.getResources().getString(R.string.syllabus_remind_title);
                String content = context.getResources().getString(R.string.syllabus_remind_content);
                // Looks up a drawable named android_notice by name; getIdentifier returns 0 when
                // it does not exist, and the app icon is used instead.
                int smallIconId = context.getResources().getIdentifier("android_notice", "drawable", context.getPackageName());
                if (smallIconId == 0) {
                    smallIconId = context.getApplicationInfo().icon;
                }
                builder.setSmallIcon(smallIconId);
                builder.setContentTitle(title).setContentText(content).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent).setAutoCancel(true);
                // With the fixed id 1, a new reminder replaces the previous one instead of adding
                // another.
                manager.notify(1, builder.build());
            }
        } catch (Exception e) {
            // Any exception, including a JSON parse error, is only logged.
            Log.e("RequestAlarmReceiver", "json to object error");
        } finally {
            // Runs after success, after the early return and after an exception alike.
            context.startService(new Intent(context, StartAlarmService.class));
        }
    }
}
