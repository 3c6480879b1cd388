/*
 * Defers a prepare notification. It holds a plugin and a VideoState and, when run, passes both to
 * NotificationService._lambda$onVideoPrepare$7.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class VideoPrepareRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * Only the reference is stored, so the receiver gets this state object as it stands when run()
     * executes, not a snapshot from creation.
     */
    private final VideoState state;

    private VideoPrepareRunnable(VideoPlugin plugin, VideoState state) {
        this.plugin = plugin;
        this.state = state;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onVideoPrepare$7(plugin, state);
    }

    private static Runnable createInstance(VideoPlugin plugin, VideoState state) {
        return new VideoPrepareRunnable(plugin, state);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, VideoState state) {
        // Builds a new instance on each call through createInstance.
        return createInstance(plugin, state);
    }

}
