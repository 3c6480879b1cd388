/*
 * Defers a volume-change notice: lambdaFactory$ records a plugin and a volume level, and run
 * forwards both to NotificationService's volume handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class VolumeChangeRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Captured when built; several queued Runnables each deliver their own volume in the order
     * they run.
     */
    private final int volume;

    private VolumeChangeRunnable(VideoPlugin plugin, int volume) {
        this.plugin = plugin;
        this.volume = volume;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, int volume) {
        return new VolumeChangeRunnable(plugin, volume);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, int volume) {
        return new VolumeChangeRunnable(plugin, volume);
    }

    @Override
    public void run() {
        NotificationService._lambda$onVolumeChange$1(this.plugin, this.volume);
    }
}
