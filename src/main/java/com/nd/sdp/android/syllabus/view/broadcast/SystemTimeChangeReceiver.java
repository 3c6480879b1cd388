/*
 * Starts StartAlarmService for any broadcast it receives, without checking the action, so each
 * delivery runs that service again.
 */
package com.nd.sdp.android.syllabus.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.syllabus.view.service.StartAlarmService;

public class SystemTimeChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, StartAlarmService.class));
    }
}
