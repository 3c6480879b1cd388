package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onChecking. It keeps the same Video object it was given, so changes made to
 * that object before run() are visible.
 */
final class NotificationService$$Lambda$40 implements Runnable {
    private final VideoPlugin arg$1;
    private final Video arg$2;

    private NotificationService$$Lambda$40(VideoPlugin videoPlugin, Video video) {
        this.arg$1 = videoPlugin;
        this.arg$2 = video;
        // The condition is always false after unboxing, so this never prints; it only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, Video video) {
        return new NotificationService$$Lambda$40(videoPlugin, video);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, Video video) {
        return new NotificationService$$Lambda$40(videoPlugin, video);
    }

    @Override
    public void run() {
        NotificationService._lambda$onChecking$29(this.arg$1, this.arg$2);
    }
}
