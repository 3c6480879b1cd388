package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that calls onContentLoadingStart directly on the plugin. A null plugin fails only when
 * run() executes.
 */
final class NotificationService$$Lambda$6 implements Runnable {
    private final VideoPlugin arg$1;

    private NotificationService$$Lambda$6(VideoPlugin videoPlugin) {
        this.arg$1 = videoPlugin;
        // Boolean.FALSE unboxes to false, so this never prints; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin) {
        return new NotificationService$$Lambda$6(videoPlugin);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin) {
        return new NotificationService$$Lambda$6(videoPlugin);
    }

    @Override
    public void run() {
        this.arg$1.onContentLoadingStart();
    }
}
