package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onBeforeFullScreen for one plugin. The flag is fixed when the object is
 * built, not read when run() executes.
 */
final class NotificationService$$Lambda$45 implements Runnable {
    private final VideoPlugin arg$1;
    private final boolean arg$2;

    private NotificationService$$Lambda$45(VideoPlugin videoPlugin, boolean flag) {
        this.arg$1 = videoPlugin;
        this.arg$2 = flag;
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, boolean flag) {
        return new NotificationService$$Lambda$45(videoPlugin, flag);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, boolean flag) {
        return new NotificationService$$Lambda$45(videoPlugin, flag);
    }

    @Override
    public void run() {
        NotificationService._lambda$onBeforeFullScreen$32(this.arg$1, this.arg$2);
    }
}
