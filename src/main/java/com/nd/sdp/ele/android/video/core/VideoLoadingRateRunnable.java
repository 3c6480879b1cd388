/*
 * Defers a loading-rate notification. It holds a plugin and a float rate and, when run, passes
 * both to NotificationService._lambda$onVideoLoadingRate$9.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class VideoLoadingRateRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The float is copied at creation and passed unchanged; no bounds are applied here.
     */
    private final float rate;

    private VideoLoadingRateRunnable(VideoPlugin plugin, float rate) {
        this.plugin = plugin;
        this.rate = rate;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onVideoLoadingRate$9(plugin, rate);
    }

    private static Runnable createInstance(VideoPlugin plugin, float rate) {
        return new VideoLoadingRateRunnable(plugin, rate);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, float rate) {
        // Each call builds a new instance through createInstance, so no instance is shared between
        // calls.
        return createInstance(plugin, rate);
    }

}
