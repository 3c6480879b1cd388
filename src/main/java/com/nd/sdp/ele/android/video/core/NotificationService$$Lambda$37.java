package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onGestureSeek with two long values. They reach the call in factory order,
 * so swapping the arguments swaps them downstream.
 */
final class NotificationService$$Lambda$37 implements Runnable {
    private final VideoPlugin arg$1;
    private final long arg$2;
    private final long arg$3;

    private NotificationService$$Lambda$37(VideoPlugin videoPlugin, long first, long second) {
        this.arg$1 = videoPlugin;
        this.arg$2 = first;
        this.arg$3 = second;
        // The condition is always false after unboxing, so nothing is printed; Hack is only
        // referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, long first, long second) {
        return new NotificationService$$Lambda$37(videoPlugin, first, second);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, long first, long second) {
        return new NotificationService$$Lambda$37(videoPlugin, first, second);
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureSeek$26(this.arg$1, this.arg$2, this.arg$3);
    }
}
