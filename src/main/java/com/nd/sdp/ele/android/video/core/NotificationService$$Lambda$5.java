package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that calls onVolumeChangeEnd directly on the plugin. A null plugin throws
 * NullPointerException in run(), not at creation.
 */
final class NotificationService$$Lambda$5 implements Runnable {
    private final VideoPlugin arg$1;

    private NotificationService$$Lambda$5(VideoPlugin videoPlugin) {
        this.arg$1 = videoPlugin;
        // Never prints, because Boolean.FALSE unboxes to false; Hack is only referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin) {
        return new NotificationService$$Lambda$5(videoPlugin);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin) {
        return new NotificationService$$Lambda$5(videoPlugin);
    }

    @Override
    public void run() {
        this.arg$1.onVolumeChangeEnd();
    }
}
