/*
 * Acts as an RxJava Action1 that keeps one VideoState. For each item it receives, it casts the
 * item to VideoPlugin and passes the state and the plugin to
 * NotificationService._lambda$onVideoFinish$12.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class VideoFinishAction implements Action1 {

    private final VideoState state;

    private VideoFinishAction(VideoState state) {
        this.state = state;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The captured state comes first and the cast plugin last; a non-VideoPlugin item throws
        // ClassCastException.
        NotificationService._lambda$onVideoFinish$12(state, (VideoPlugin) o);
    }

    private static Action1 createInstance(VideoState state) {
        return new VideoFinishAction(state);
    }

    public static Action1 lambdaFactory$(VideoState state) {
        return createInstance(state);
    }

}
