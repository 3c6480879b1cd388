package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onGestureSeekEnd for one plugin. The position is captured at creation, not
 * read when run() executes.
 */
final class NotificationService$$Lambda$38 implements Runnable {
    private final VideoPlugin arg$1;
    private final long arg$2;

    private NotificationService$$Lambda$38(VideoPlugin videoPlugin, long position) {
        this.arg$1 = videoPlugin;
        this.arg$2 = position;
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, long position) {
        return new NotificationService$$Lambda$38(videoPlugin, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, long position) {
        return new NotificationService$$Lambda$38(videoPlugin, position);
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureSeekEnd$27(this.arg$1, this.arg$2);
    }
}
