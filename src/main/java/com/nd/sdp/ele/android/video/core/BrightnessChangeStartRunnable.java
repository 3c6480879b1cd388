/*
 * Carries a brightness-change-start notice to be run later: lambdaFactory$ stores the plugin and
 * the brightness level, and run hands both to NotificationService's matching static handler.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class BrightnessChangeStartRunnable implements Runnable {
    private final VideoPlugin plugin;
    /**
     * Fixed when the Runnable is built; if brightness changes again before run, the handler still
     * gets this earlier value.
     */
    private final int brightness;

    private BrightnessChangeStartRunnable(VideoPlugin plugin, int brightness) {
        this.plugin = plugin;
        this.brightness = brightness;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Runnable createInstance(VideoPlugin plugin, int brightness) {
        return new BrightnessChangeStartRunnable(plugin, brightness);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, int brightness) {
        return new BrightnessChangeStartRunnable(plugin, brightness);
    }

    @Override
    public void run() {
        NotificationService._lambda$onBrightnessChangeStart$4(this.plugin, this.brightness);
    }
}
