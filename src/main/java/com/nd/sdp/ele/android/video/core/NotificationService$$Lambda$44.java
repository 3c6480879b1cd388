package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that calls onToolBarActionEnd directly. A null listener is accepted at creation and
 * fails with NullPointerException only when run.
 */
final class NotificationService$$Lambda$44 implements Runnable {
    private final OnToolBarListener arg$1;

    private NotificationService$$Lambda$44(OnToolBarListener onToolBarListener) {
        this.arg$1 = onToolBarListener;
        // Always false after unboxing, so nothing prints; only Hack is referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(OnToolBarListener onToolBarListener) {
        return new NotificationService$$Lambda$44(onToolBarListener);
    }

    public static Runnable lambdaFactory$(OnToolBarListener onToolBarListener) {
        return new NotificationService$$Lambda$44(onToolBarListener);
    }

    @Override
    public void run() {
        this.arg$1.onToolBarActionEnd();
    }
}
