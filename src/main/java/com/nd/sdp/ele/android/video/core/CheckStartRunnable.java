/*
 * Defers a check-start notice: lambdaFactory$ keeps a plugin and a list, and run passes them
 * unchanged to NotificationService's check-start handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class CheckStartRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Stores the list reference as given, not a snapshot, so later edits to the list before run
     * reach the handler.
     */
    private final List list;

    private CheckStartRunnable(VideoPlugin plugin, List list) {
        this.plugin = plugin;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, List list) {
        return new CheckStartRunnable(plugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, List list) {
        return new CheckStartRunnable(plugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onCheckStart$28(this.plugin, this.list);
    }
}
