/*
 * Wraps a pending before-full-screen notice as a Runnable: lambdaFactory$ captures a VideoPlugin
 * and a full-screen flag, and run passes both to NotificationService's static handler for that
 * notice.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class BeforeFullScreenRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Final and set only in the constructor, so run reports the flag as it stood when the Runnable
     * was built.
     */
    private final boolean fullScreen;

    private BeforeFullScreenRunnable(VideoPlugin plugin, boolean fullScreen) {
        this.plugin = plugin;
        this.fullScreen = fullScreen;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, boolean fullScreen) {
        return new BeforeFullScreenRunnable(plugin, fullScreen);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, boolean fullScreen) {
        return new BeforeFullScreenRunnable(plugin, fullScreen);
    }

    @Override
    public void run() {
        NotificationService._lambda$onBeforeFullScreen$32(this.plugin, this.fullScreen);
    }
}
