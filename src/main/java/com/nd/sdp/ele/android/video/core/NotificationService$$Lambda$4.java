package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onVolumeChange for one plugin. The volume int is copied at creation and
 * stays fixed for every run() call.
 */
final class NotificationService$$Lambda$4 implements Runnable {
    private final VideoPlugin arg$1;
    private final int arg$2;

    private NotificationService$$Lambda$4(VideoPlugin videoPlugin, int volume) {
        this.arg$1 = videoPlugin;
        this.arg$2 = volume;
        // Boolean.FALSE unboxes to false, so nothing prints; Hack is only referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, int volume) {
        return new NotificationService$$Lambda$4(videoPlugin, volume);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, int volume) {
        return new NotificationService$$Lambda$4(videoPlugin, volume);
    }

    @Override
    public void run() {
        NotificationService._lambda$onVolumeChange$1(this.arg$1, this.arg$2);
    }
}
