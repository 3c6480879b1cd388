/*
 * Defers a content-loading progress notice: lambdaFactory$ records the plugin and a progress
 * value, and run passes them to NotificationService's loading-progress handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class ContentLoadingRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Captured once, so each progress update needs its own Runnable; a queued one reports its own
     * value, not the newest.
     */
    private final int progress;

    private ContentLoadingRunnable(VideoPlugin plugin, int progress) {
        this.plugin = plugin;
        this.progress = progress;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, int progress) {
        return new ContentLoadingRunnable(plugin, progress);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, int progress) {
        return new ContentLoadingRunnable(plugin, progress);
    }

    @Override
    public void run() {
        NotificationService._lambda$onContentLoading$2(this.plugin, this.progress);
    }
}
