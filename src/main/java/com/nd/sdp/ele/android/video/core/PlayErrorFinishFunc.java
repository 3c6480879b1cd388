package com.nd.sdp.ele.android.video.core;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * The implements of {@link rx.functions.Func1}.
 */
final class PlayErrorFinishFunc implements Func1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final PlayErrorFinishFunc instance = new PlayErrorFinishFunc();

    private PlayErrorFinishFunc() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // Anything that is not a Plugin throws ClassCastException; null passes the cast.
        return NotificationService._lambda$onPlayErrorFinish$15((Plugin) o);
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

}
