/*
 * Acts as a stateless RxJava Action1 that casts each received item to OnShowFromErrorListener and
 * invokes its onShowFromError callback.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * The implements of {@link rx.functions.Action1}.
 */
final class ShowFromErrorListenerAction implements Action1 {

    /**
     * The class has no fields, so one shared instance is safe to return from every lambdaFactory$
     * call.
     */
    private static final ShowFromErrorListenerAction instance = new ShowFromErrorListenerAction();

    private ShowFromErrorListenerAction() {
        // Never runs; only keeps a class reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An item that does not implement OnShowFromErrorListener throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        ((OnShowFromErrorListener) o).onShowFromError();
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

}
