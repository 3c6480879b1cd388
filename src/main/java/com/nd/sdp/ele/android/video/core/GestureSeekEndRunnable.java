/*
 * Defers a gesture-seek-end notice: lambdaFactory$ captures a plugin and the end position, and run
 * passes both to NotificationService's seek-end handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class GestureSeekEndRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * The position at the moment the Runnable was built; a seek made between building and running
     * is not reflected here.
     */
    private final long position;

    private GestureSeekEndRunnable(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, long position) {
        return new GestureSeekEndRunnable(plugin, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, long position) {
        return new GestureSeekEndRunnable(plugin, position);
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureSeekEnd$27(this.plugin, this.position);
    }
}
