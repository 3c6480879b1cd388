/*
 * Starts StartAlarmService on every broadcast it receives, without checking the action, and builds
 * the intent from the application context.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.syllabus.view.service.StartAlarmService;

public class StartAlarmOnReboot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context.getApplicationContext(), StartAlarmService.class));
    }
}
