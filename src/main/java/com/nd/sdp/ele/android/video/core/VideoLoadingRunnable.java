/*
 * Defers a loading-progress notification. It holds a plugin and a float progress value and, when
 * run, passes both to NotificationService._lambda$onVideoLoading$8.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class VideoLoadingRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The value is copied at creation, so later changes in the caller do not affect it; it is not
     * clamped here.
     */
    private final float progress;

    private VideoLoadingRunnable(VideoPlugin plugin, float progress) {
        this.plugin = plugin;
        this.progress = progress;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onVideoLoading$8(plugin, progress);
    }

    private static Runnable createInstance(VideoPlugin plugin, float progress) {
        return new VideoLoadingRunnable(plugin, progress);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, float progress) {
        // Returns a fresh instance on every call; the factory is the only public entry point.
        return createInstance(plugin, progress);
    }

}
