package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onToolBarStateChanged for one plugin. The flag is captured at creation, so
 * later state changes are not reflected.
 */
final class NotificationService$$Lambda$43 implements Runnable {
    private final VideoPlugin arg$1;
    private final boolean arg$2;

    private NotificationService$$Lambda$43(VideoPlugin videoPlugin, boolean flag) {
        this.arg$1 = videoPlugin;
        this.arg$2 = flag;
        // Boolean.FALSE unboxes to false, so this never prints; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, boolean flag) {
        return new NotificationService$$Lambda$43(videoPlugin, flag);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, boolean flag) {
        return new NotificationService$$Lambda$43(videoPlugin, flag);
    }

    @Override
    public void run() {
        NotificationService._lambda$onToolBarStateChanged$31(this.arg$1, this.arg$2);
    }
}
