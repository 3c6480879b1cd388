/*
 * On subscription, asks the payment component's key-value provider for the e-money channel. The
 * observer for that key is registered before the key is read, so the answer reaches the subscriber
 * through the observer. Without a provider the subscriber gets 0 at once, and onCompleted is not
 * called.
 */
package com.nd.android.store.businiss;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the user's e-money balance, asked from the payment component's balance provider.
 */
class EmoneyBalanceOnSubscribe implements Observable.OnSubscribe<Integer> {

    final BalanceManager manager;

    EmoneyBalanceOnSubscribe(BalanceManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
        if (provider == null) {
            subscriber.onNext(0);
            return;
        }
        provider.addObserver("CHANNEL_EMONEY", new EmoneyBalanceObserver(this, subscriber, provider));
        provider.getString("CHANNEL_EMONEY");
    }
}
