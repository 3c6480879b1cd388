package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * The implements of {@link rx.functions.Func1}.
 */
final class ShowFromErrorPluginFunc implements Func1 {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final ShowFromErrorPluginFunc instance = new ShowFromErrorPluginFunc();

    private ShowFromErrorPluginFunc() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // Needs a VideoPlugin, not just a Plugin; anything else throws ClassCastException.
        return NotificationService._lambda$onShowFromError$19((VideoPlugin) o);
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

}
