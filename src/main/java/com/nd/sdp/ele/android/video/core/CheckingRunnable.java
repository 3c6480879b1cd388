/*
 * Packages a checking notice for one Video: lambdaFactory$ captures the plugin and the video, and
 * run delivers both to NotificationService's checking handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

final class CheckingRunnable implements Runnable {
    private final VideoPlugin plugin;
    private final Video video;

    private CheckingRunnable(VideoPlugin plugin, Video video) {
        this.plugin = plugin;
        this.video = video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, Video video) {
        return new CheckingRunnable(plugin, video);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, Video video) {
        return new CheckingRunnable(plugin, video);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable, using the plugin and video captured at
        // construction rather than any current ones.
        NotificationService._lambda$onChecking$29(this.plugin, this.video);
    }
}
