/*
 * Acts as an RxJava Action1 that keeps one ErrorInfo. For each item it receives, it casts the item
 * to VideoPlugin and calls NotificationService._lambda$onPlayErrorFinish$16 with the info and that
 * plugin.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class PlayErrorFinishAction implements Action1 {

    private final ErrorInfo info;

    private PlayErrorFinishAction(ErrorInfo info) {
        this.info = info;
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // A non-VideoPlugin item throws ClassCastException before the static method is reached.
        // Every plugin processed by this instance receives the same info.
        NotificationService._lambda$onPlayErrorFinish$16(info, (VideoPlugin) o);
    }

    private static Action1 createInstance(ErrorInfo info) {
        return new PlayErrorFinishAction(info);
    }

    public static Action1 lambdaFactory$(ErrorInfo info) {
        return createInstance(info);
    }

}
