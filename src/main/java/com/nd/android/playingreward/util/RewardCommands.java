/*
 * Runs reward commands from an Activity: it checks connectivity first, then posts the command
 * either with the caller's callback directly or wrapped so results arrive only while the Activity
 * is alive.
 */
package com.nd.android.playingreward.util;

import android.app.Activity;
import android.content.Context;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.command.TaskCallback;
import com.nd.android.playingreward.exception.RewardException;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;

import java.lang.ref.WeakReference;

public class RewardCommands {
    public static <T> void executeCommand(Activity activity, Command<T> command, TaskCallback<T> callback, boolean routeThroughActivity)  {
        // A null activity returns silently and the callback is never called.
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (routeThroughActivity) {
                WeakReference<Activity> weakReference = new WeakReference<>(activity);
                CommandHandler.postCommand(command, new ActivityCallback(weakReference, callback));
            } else {
                CommandHandler.postCommand(command, callback);
            }
        } else {
            //网络不可用
            callback.onFail(new RewardException(activity.getString(R.string.reward_network_unavailable),null,null));
        }
    }

}
