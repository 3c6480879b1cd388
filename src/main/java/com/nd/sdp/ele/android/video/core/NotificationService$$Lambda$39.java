package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Runnable that defers onCheckStart. It holds the caller's list reference itself, so any change to
 * that list before run() is seen.
 */
final class NotificationService$$Lambda$39 implements Runnable {
    private final VideoPlugin arg$1;
    private final List arg$2;

    private NotificationService$$Lambda$39(VideoPlugin videoPlugin, List list) {
        this.arg$1 = videoPlugin;
        this.arg$2 = list;
        // This branch is dead because Boolean.FALSE unboxes to false; only the Hack reference
        // remains.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$39(videoPlugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$39(videoPlugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onCheckStart$28(this.arg$1, this.arg$2);
    }
}
