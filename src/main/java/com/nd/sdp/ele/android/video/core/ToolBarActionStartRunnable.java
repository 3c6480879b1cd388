/*
 * Defers a tool-bar-action-start notice to one OnToolBarListener: lambdaFactory$ captures the
 * listener, and run calls its onToolBarActionStart directly rather than through
 * NotificationService.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.imapp.fix.Hack;

final class ToolBarActionStartRunnable implements Runnable {
    /**
     * The callback reaches this listener only when run executes, on whatever thread runs it.
     */
    private final OnToolBarListener listener;

    private ToolBarActionStartRunnable(OnToolBarListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(OnToolBarListener listener) {
        return new ToolBarActionStartRunnable(listener);
    }

    public static Runnable lambdaFactory$(OnToolBarListener listener) {
        return new ToolBarActionStartRunnable(listener);
    }

    @Override
    public void run() {
        this.listener.onToolBarActionStart();
    }
}
