package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class VideoPlayerStopAction implements Action1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final VideoPlayerStopAction instance = new VideoPlayerStopAction();

    private VideoPlayerStopAction() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An argument that is not a VideoPlugin throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public void call(Object o) {
        ((VideoPlugin) o).onVideoPlayerStop();
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

}
