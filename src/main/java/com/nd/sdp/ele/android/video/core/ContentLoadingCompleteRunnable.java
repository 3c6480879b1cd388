/*
 * Defers a content-loading-complete notice: lambdaFactory$ captures a plugin and a list, and run
 * forwards both to NotificationService's loading-complete handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class ContentLoadingCompleteRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Kept as the same list object the caller passed, so anything added to or removed from it
     * before run is visible to the handler.
     */
    private final List list;

    private ContentLoadingCompleteRunnable(VideoPlugin plugin, List list) {
        this.plugin = plugin;
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, List list) {
        return new ContentLoadingCompleteRunnable(plugin, list);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, List list) {
        return new ContentLoadingCompleteRunnable(plugin, list);
    }

    @Override
    public void run() {
        NotificationService._lambda$onContentLoadingComplete$3(this.plugin, this.list);
    }
}
