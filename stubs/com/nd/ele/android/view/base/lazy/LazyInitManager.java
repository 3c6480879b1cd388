// Stand-in: the e-learning lazy-init registry. A module hands in the Observable that gets it ready;
// here it is subscribed at once (the program starts every component at its start anyway); nothing
// here asks for the outcome, so a failure is only dropped.
package com.nd.ele.android.view.base.lazy;

import rx.Observable;
import rx.functions.Action1;

public final class LazyInitManager {

    private LazyInitManager() {
    }

    public static void putReadyObservable(String key, Observable<Boolean> ready) {
        ready.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
