package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onBrightnessChangeStart for one plugin. The brightness int is captured at
 * creation, not read when run() executes.
 */
final class NotificationService$$Lambda$9 implements Runnable {
    private final VideoPlugin arg$1;
    private final int arg$2;

    private NotificationService$$Lambda$9(VideoPlugin videoPlugin, int brightness) {
        this.arg$1 = videoPlugin;
        this.arg$2 = brightness;
        // Always false after unboxing, so this println never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, int brightness) {
        return new NotificationService$$Lambda$9(videoPlugin, brightness);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, int brightness) {
        return new NotificationService$$Lambda$9(videoPlugin, brightness);
    }

    @Override
    public void run() {
        NotificationService._lambda$onBrightnessChangeStart$4(this.arg$1, this.arg$2);
    }
}
