/*
 * Raw `Func2` used as the zip combiner for `BalanceManager`: it casts both emitted values to
 * `Integer` and forwards them to the stored callback, skipping the call when no callback was
 * given.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

/**
 * Des:Rx化处理zip
 */
class BalanceZipFunction implements Func2 {
    final BalanceManager balanceManager;
    final BalanceManager.BalanceCallBack callback;

    BalanceZipFunction(BalanceManager balanceManager, BalanceManager.BalanceCallBack callback) {
        this.balanceManager = balanceManager;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object eBalance, Object gBalance) {
        // The argument order follows the zip order, so `eBalance` is the e-money value and
        // `gBalance` the gold value.
        return dispatchBalance((Integer) eBalance, (Integer) gBalance);
    }

    public Object dispatchBalance(Integer eBalance, Integer gBalance) {
        if (callback != null) {
            callback.onGetbalance(eBalance, gBalance);
        }
        // Zip emits this null as its combined item.
        return null;
    }
}
