// Stand-in: the e-learning lazy-init registry: each component hands in the observable that makes it
// ready; here it runs at once and stays cached under its key.
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class LazyInitManager {
    private static final Map<String, Observable<Boolean>> READY = new HashMap<>();

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        Observable<Boolean> cached = ready.cache();
        READY.put(key, cached);
        cached.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ready) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

}
