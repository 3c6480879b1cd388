/*
 * Gold counterpart of the e-money observer: it waits for a key-value change and pushes the value
 * as an Integer to its subscriber. Non-numeric text is sent as 0 and the parse error is logged.
 * Afterwards it detaches from the provider, so only the first change per subscription reaches the
 * zip.
 */
package com.nd.android.store.businiss;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Subscriber;

/**
 * Des:金币余额监听器
 */
class GoldBalanceObserver implements IKvDataObserver{

    final GoldBalanceOnSubscribe producer;
    final Subscriber subscriber;
    final IKvDataProvider provider;

    GoldBalanceObserver(GoldBalanceOnSubscribe producer, Subscriber subscriber, IKvDataProvider provider) {
        this.producer = producer;
        this.subscriber = subscriber;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
        Logger.i(BalanceManager.TAG, "金币余额为：" + value);
        try {
            // "35" emits 35. Any text `Integer.valueOf` rejects, including null or an empty
            // string, emits 0 instead of failing the stream.
            subscriber.onNext(Integer.valueOf(value));
        } catch (NumberFormatException e) {
            subscriber.onNext(0);
            Logger.e(BalanceManager.class, e.getMessage());
        }
        // Removing itself here makes the observer single-use; a new one is registered each time
        // the gold Observable is subscribed.
        provider.removeObserver(this);
    }
}
