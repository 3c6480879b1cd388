package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Runnable that defers onCheckEnd. The list is held by reference, not copied here, so edits to it
 * before run() carry through.
 */
final class NotificationService$$Lambda$41 implements Runnable {
    private final VideoPlugin arg$1;
    private final List arg$2;

    private NotificationService$$Lambda$41(VideoPlugin videoPlugin, List list) {
        this.arg$1 = videoPlugin;
        this.arg$2 = list;
        // Boolean.FALSE unboxes to false; this println never runs and only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$41(videoPlugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$41(videoPlugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onCheckEnd$30(this.arg$1, this.arg$2);
    }
}
