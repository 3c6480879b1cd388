/*
 * Defers a seek notification. It holds a plugin and a long position and, when run, passes both to
 * NotificationService._lambda$onVideoSeek$10.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class VideoSeekRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The long is copied at creation and passed unchanged; no range check is made here.
     */
    private final long position;

    private VideoSeekRunnable(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onVideoSeek$10(plugin, position);
    }

    private static Runnable createInstance(VideoPlugin plugin, long position) {
        return new VideoSeekRunnable(plugin, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, long position) {
        // Builds a new instance on each call, and this is the only public way to get one.
        return createInstance(plugin, position);
    }

}
