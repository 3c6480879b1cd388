/*
 * Helpers for RxJava subscription lifecycles. ensureSubscription hands back a usable
 * CompositeSubscription, and unsubscribeQuietly tolerates null.
 */
package com.nd.module_birthdaywishes.sdk.date;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：订阅工具
 */

public final class SubscriptionUtils {

    public static CompositeSubscription ensureSubscription(CompositeSubscription subscription){
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a
        // fresh one replaces it.
        if(subscription == null || subscription.isUnsubscribed()){
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribeQuietly(Subscription subscription){
        if(subscription != null){
            subscription.unsubscribe();
        }
    }
}
