/*
 * Wraps one plugin so that its onVideoPlayStart callback can be passed around as a Runnable and
 * fired later.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class VideoPlayStartRunnable implements Runnable {

    private final VideoPlugin plugin;

    private VideoPlayStartRunnable(VideoPlugin plugin) {
        this.plugin = plugin;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // The callback runs on the thread that executes run(); no null check is made on the
        // plugin.
        plugin.onVideoPlayStart();
    }

    private static Runnable createInstance(VideoPlugin plugin) {
        return new VideoPlayStartRunnable(plugin);
    }

    /**
     * This is the only public entry point, because both the constructor and createInstance are
     * private.
     */
    public static Runnable lambdaFactory$(VideoPlugin plugin) {
        return createInstance(plugin);
    }

}
