/*
 * Defers a content-loading-start notice for one plugin; unlike the neighbouring notice Runnables,
 * run calls the plugin's onContentLoadingStart directly rather than going through
 * NotificationService.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class ContentLoadingStartRunnable implements Runnable {
    private final VideoPlugin plugin;

    private ContentLoadingStartRunnable(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin) {
        return new ContentLoadingStartRunnable(plugin);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin) {
        return new ContentLoadingStartRunnable(plugin);
    }

    @Override
    public void run() {
        // No value is captured besides the plugin, so nothing about the load is passed along.
        this.plugin.onContentLoadingStart();
    }
}
