/*
 * Defers a tool-bar-action-end notice to one OnToolBarListener: lambdaFactory$ captures the
 * listener, and run calls its onToolBarActionEnd directly, with no NotificationService step.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.imapp.fix.Hack;

final class ToolBarActionEndRunnable implements Runnable {
    /**
     * Receives the callback when run executes, not when the Runnable is built.
     */
    private final OnToolBarListener listener;

    private ToolBarActionEndRunnable(OnToolBarListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(OnToolBarListener listener) {
        return new ToolBarActionEndRunnable(listener);
    }

    public static Runnable lambdaFactory$(OnToolBarListener listener) {
        return new ToolBarActionEndRunnable(listener);
    }

    @Override
    public void run() {
        this.listener.onToolBarActionEnd();
    }
}
