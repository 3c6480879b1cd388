package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Runnable that defers onContentLoadingComplete. It holds the caller's list reference, so any
 * changes to that list before run() are seen.
 */
final class NotificationService$$Lambda$8 implements Runnable {
    private final VideoPlugin arg$1;
    private final List arg$2;

    private NotificationService$$Lambda$8(VideoPlugin videoPlugin, List list) {
        this.arg$1 = videoPlugin;
        this.arg$2 = list;
        // Boolean.FALSE unboxes to false, so nothing prints; Hack is only referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$8(videoPlugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin videoPlugin, List list) {
        return new NotificationService$$Lambda$8(videoPlugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onContentLoadingComplete$3(this.arg$1, this.arg$2);
    }
}
