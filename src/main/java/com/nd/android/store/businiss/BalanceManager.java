/*
 * Fetches the e-money and gold balances together and reports both through one callback. Each
 * balance comes from its own Observable created from a subscribe handler. `Observable.zip` pairs
 * the first value of each and passes the pair to `BalanceZipFunction`, which calls
 * `BalanceCallBack`.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Des:余额管理类
 */
public class BalanceManager {
    private static BalanceManager ourInstance = new BalanceManager();

    public static final String TAG = BalanceManager.class.getName();

    public static BalanceManager getInstance() {
        return ourInstance;
    }

    private BalanceManager() {
        // `Boolean.FALSE` unboxes to false, so this block never runs; it only holds a reference to
        // `Hack`.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取余额信息
     */
    public void getBalanceInfo(BalanceCallBack callback) {
        // Zip waits until both sources have emitted before calling the function, so the callback
        // fires once with both values. The bare `subscribe()` is what starts both sources; the
        // zipped item itself is ignored.
        Observable.zip(getEmoneyObservable(), getGoldObservable(), new BalanceZipFunction(this, callback)).subscribe();
    }

    private Observable<Integer> getEmoneyObservable() {
        return Observable.create(new EmoneyBalanceOnSubscribe(this));
    }

    private Observable<Integer> getGoldObservable() {
        return Observable.create(new GoldBalanceOnSubscribe(this));
    }

    /**
     * 获取余额回调
     */
    public interface BalanceCallBack {
        /**
         * Called with e-money first and gold second, matching the order of the two Observables
         * passed to zip.
         */
        public void onGetbalance(int emoney, int gold);
    }
}
