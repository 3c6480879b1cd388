/*
 * Defers one gesture-seek step: lambdaFactory$ captures a plugin and a from and to position, and
 * run hands all three, in that order, to NotificationService's seek handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class GestureSeekRunnable implements Runnable {
    private final VideoPlugin plugin;
    private final long from;
    private final long to;

    private GestureSeekRunnable(VideoPlugin plugin, long from, long to) {
        this.plugin = plugin;
        this.from = from;
        this.to = to;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, long from, long to) {
        return new GestureSeekRunnable(plugin, from, to);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, long from, long to) {
        return new GestureSeekRunnable(plugin, from, to);
    }

    @Override
    public void run() {
        // Passes from before to, matching the constructor's argument order; swapping them would
        // reverse the reported seek direction.
        NotificationService._lambda$onGestureSeek$26(this.plugin, this.from, this.to);
    }
}
