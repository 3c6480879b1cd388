/*
 * Captures a plugin, a video and a playback position so that a later run() can pass all three to
 * NotificationService._lambda$onAfterVideoPlay$6. Outside callers get instances only through
 * lambdaFactory$, which forwards to the private createInstance.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class AfterVideoPlayRunnable implements Runnable {

    /**
     * All three fields are final, so run() always sees the values given at creation.
     */
    private final VideoPlugin plugin;
    private final Video video;
    private final long position;

    private AfterVideoPlayRunnable(VideoPlugin plugin, Video video, long position) {
        this.plugin = plugin;
        this.video = video;
        this.position = position;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Arguments go in the order plugin, video, position, matching the static method's
        // parameters.
        NotificationService._lambda$onAfterVideoPlay$6(plugin, video, position);
    }

    private static Runnable createInstance(VideoPlugin plugin, Video video, long position) {
        return new AfterVideoPlayRunnable(plugin, video, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, Video video, long position) {
        return createInstance(plugin, video, position);
    }

}
