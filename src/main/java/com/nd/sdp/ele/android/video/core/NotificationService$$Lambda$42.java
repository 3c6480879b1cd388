package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Runnable that calls onToolBarActionStart directly on the listener. A null listener is accepted
 * here but throws NullPointerException in run().
 */
final class NotificationService$$Lambda$42 implements Runnable {
    private final OnToolBarListener arg$1;

    private NotificationService$$Lambda$42(OnToolBarListener onToolBarListener) {
        this.arg$1 = onToolBarListener;
        // The branch never runs because Boolean.FALSE unboxes to false; Hack is only referenced.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable get$Lambda(OnToolBarListener onToolBarListener) {
        return new NotificationService$$Lambda$42(onToolBarListener);
    }

    public static Runnable lambdaFactory$(OnToolBarListener onToolBarListener) {
        return new NotificationService$$Lambda$42(onToolBarListener);
    }

    @Override
    public void run() {
        this.arg$1.onToolBarActionStart();
    }
}
