// Stand-in: the e-learning lazy-init registry. A module hands in the Observable that gets it ready;
// here it is subscribed at once (the program starts every component at its start anyway), and the
// outcome is kept by key.
package com.nd.ele.android.view.base.lazy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;

public final class LazyInitManager {
    private static final Map<String, Boolean> READY = new ConcurrentHashMap<>();

    private LazyInitManager() {
    }

    public static void putReadyObservable(final String key, Observable<Boolean> ready) {
        ready.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ok) {
                READY.put(key, ok != null && ok);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                READY.put(key, false);
            }
        });
    }

    /** Whether the module of that key has got ready. */
    public static boolean isReady(String key) {
        return Boolean.TRUE.equals(READY.get(key));
    }
}
