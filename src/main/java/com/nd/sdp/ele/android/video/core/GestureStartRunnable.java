/*
 * Defers a gesture-start notification. It keeps a plugin and a MotionEvent and, when run, passes
 * both to NotificationService._lambda$onGestureStart$23.
 */
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The implements of {@link java.lang.Runnable}.
 */
final class GestureStartRunnable implements Runnable {

    private final VideoPlugin plugin;
    /**
     * Only the reference is stored, so the event's contents at run time are what the receiver
     * gets.
     */
    private final MotionEvent event;

    private GestureStartRunnable(VideoPlugin plugin, MotionEvent event) {
        this.plugin = plugin;
        this.event = event;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        NotificationService._lambda$onGestureStart$23(plugin, event);
    }

    private static Runnable createInstance(VideoPlugin plugin, MotionEvent event) {
        return new GestureStartRunnable(plugin, event);
    }

    /**
     * This is the only way to build an instance from outside, because both the constructor and
     * createInstance are private.
     */
    public static Runnable lambdaFactory$(VideoPlugin plugin, MotionEvent event) {
        return createInstance(plugin, event);
    }

}
