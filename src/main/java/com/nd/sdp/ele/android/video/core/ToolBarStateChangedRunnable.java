/*
 * Defers a tool-bar visibility notice: lambdaFactory$ captures a plugin and whether the tool bar
 * is visible, and run passes both to NotificationService's state-changed handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class ToolBarStateChangedRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Set once at construction, so a queued Runnable reports the visibility at that time even if
     * it has toggled since.
     */
    private final boolean visible;

    private ToolBarStateChangedRunnable(VideoPlugin plugin, boolean visible) {
        this.plugin = plugin;
        this.visible = visible;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, boolean visible) {
        return new ToolBarStateChangedRunnable(plugin, visible);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, boolean visible) {
        return new ToolBarStateChangedRunnable(plugin, visible);
    }

    @Override
    public void run() {
        NotificationService._lambda$onToolBarStateChanged$31(this.plugin, this.visible);
    }
}
