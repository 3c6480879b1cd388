/*
 * Defers a check-end notice: lambdaFactory$ captures a plugin and a list, and run forwards both to
 * NotificationService's check-end handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class CheckEndRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Holds the caller's list reference itself, so changes made to that list before run are what
     * the handler sees.
     */
    private final List list;

    private CheckEndRunnable(VideoPlugin plugin, List list) {
        this.plugin = plugin;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, List list) {
        return new CheckEndRunnable(plugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, List list) {
        return new CheckEndRunnable(plugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onCheckEnd$30(this.plugin, this.list);
    }
}
