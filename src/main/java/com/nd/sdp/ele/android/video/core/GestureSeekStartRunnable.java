/*
 * Defers a gesture-seek-start notice: lambdaFactory$ records a plugin and the starting position,
 * and run forwards both to NotificationService's seek-start handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class GestureSeekStartRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Frozen at construction, so the handler receives the position where the gesture began even if
     * playback has moved since.
     */
    private final long position;

    private GestureSeekStartRunnable(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, long position) {
        return new GestureSeekStartRunnable(plugin, position);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, long position) {
        return new GestureSeekStartRunnable(plugin, position);
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureSeekStart$25(this.plugin, this.position);
    }
}
