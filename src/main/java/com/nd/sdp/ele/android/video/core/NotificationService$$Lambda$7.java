package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that defers onContentLoading for one plugin. The progress int is copied at creation, so
 * each instance reports one fixed value.
 */
final class NotificationService$$Lambda$7 implements Runnable {
    private final VideoPlugin arg$1;
    private final int arg$2;

    private NotificationService$$Lambda$7(VideoPlugin videoPlugin, int progress) {
        this.arg$1 = videoPlugin;
        this.arg$2 = progress;
        // The branch is never taken because Boolean.FALSE unboxes to false; only Hack is
        // referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, int progress) {
        return new NotificationService$$Lambda$7(videoPlugin, progress);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, int progress) {
        return new NotificationService$$Lambda$7(videoPlugin, progress);
    }

    @Override
    public void run() {
        NotificationService._lambda$onContentLoading$2(this.arg$1, this.arg$2);
    }
}
