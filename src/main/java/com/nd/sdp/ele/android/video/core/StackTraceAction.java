package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class StackTraceAction implements Action1 {

    /**
     * Holds no state, so one shared instance is returned every time.
     */
    private static final StackTraceAction instance = new StackTraceAction();

    private StackTraceAction() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Anything that is not a Throwable throws ClassCastException here.
        Logger.printStackTrace((Throwable) o);
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

}
