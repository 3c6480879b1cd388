/*
 * Acts as an RxJava Action1 that treats each item it receives as a VideoPlugin. It passes that
 * plugin, together with a captured VideoState and ErrorInfo, to
 * NotificationService._lambda$onPlayError$14.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class PlayErrorAction implements Action1 {

    private final VideoState state;
    /**
     * The same state and info go to every plugin that this one instance is called with.
     */
    private final ErrorInfo info;

    private PlayErrorAction(VideoState state, ErrorInfo info) {
        this.state = state;
        this.info = info;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw Action1 takes Object, so an item that is not a VideoPlugin throws
        // ClassCastException here. The captured values come first in the argument list and the
        // plugin comes last.
        NotificationService._lambda$onPlayError$14(state, info, (VideoPlugin) o);
    }

    private static Action1 createInstance(VideoState state, ErrorInfo info) {
        return new PlayErrorAction(state, info);
    }

    public static Action1 lambdaFactory$(VideoState state, ErrorInfo info) {
        return createInstance(state, info);
    }

}
