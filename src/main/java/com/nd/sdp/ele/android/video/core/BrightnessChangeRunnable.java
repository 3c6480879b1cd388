/*
 * Holds a plugin and a brightness value and, when run, hands both to
 * NotificationService._lambda$onBrightnessChange$5. Instances come only from lambdaFactory$, which
 * goes through the private createInstance.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class BrightnessChangeRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * The int is copied at creation, so a later change to the caller's variable does not alter
     * what run() passes; no range check is made here.
     */
    private final int brightness;

    private BrightnessChangeRunnable(VideoPlugin plugin, int brightness) {
        this.plugin = plugin;
        this.brightness = brightness;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onBrightnessChange$5(plugin, brightness);
    }

    private static Runnable createInstance(VideoPlugin plugin, int brightness) {
        return new BrightnessChangeRunnable(plugin, brightness);
    }

    public static Runnable lambdaFactory$(VideoPlugin plugin, int brightness) {
        return createInstance(plugin, brightness);
    }

}
