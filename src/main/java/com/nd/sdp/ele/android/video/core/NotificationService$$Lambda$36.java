package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onGestureSeekStart for one plugin. The position is fixed when the object is
 * built, so run() never sees a later value.
 */
final class NotificationService$$Lambda$36 implements Runnable {
    private final VideoPlugin arg$1;
    private final long arg$2;

    private NotificationService$$Lambda$36(VideoPlugin videoPlugin, long position) {
        this.arg$1 = videoPlugin;
        this.arg$2 = position;
        // Boolean.FALSE unboxes to false, so this never prints; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, long position) {
        return new NotificationService$$Lambda$36(videoPlugin, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, long position) {
        return new NotificationService$$Lambda$36(videoPlugin, position);
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureSeekStart$25(this.arg$1, this.arg$2);
    }
}
