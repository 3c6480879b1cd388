package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * The implements of {@link rx.functions.Func1}.
 */
final class ShowFromErrorVideoFunc implements Func1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final ShowFromErrorVideoFunc instance = new ShowFromErrorVideoFunc();

    private ShowFromErrorVideoFunc() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // Same cast as ShowFromErrorPluginFunc, but it forwards to a different NotificationService
        // method.
        return NotificationService._lambda$onShowFromError$20((VideoPlugin) o);
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

}
