/*
 * Wraps a VideoPlugin as a Runnable whose run calls the plugin's onVolumeChangeEnd.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class VolumeChangeEndRunnable implements Runnable {
    private final VideoPlugin plugin;

    private VolumeChangeEndRunnable(VideoPlugin plugin) {
        this.plugin = plugin;
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin) {
        return new VolumeChangeEndRunnable(plugin);
    }

    /**
     * A null plugin is stored as is and fails only when run is called.
     */
    public static Runnable lambdaFactory$(VideoPlugin plugin) {
        return new VolumeChangeEndRunnable(plugin);
    }

    @Override
    public void run() {
        this.plugin.onVolumeChangeEnd();
    }
}
