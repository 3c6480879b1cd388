/*
 * Wraps the blocking order, payment and availability calls of EmotionMallApi in RxJava 1
 * Observables. Each request runs on the thread of the subscriber at subscribe time, emits a single
 * value, and then calls onCompleted. A request exception is passed to onError instead, and
 * onCompleted is still called after it.
 */
package com.nd.module_emotionmall.sdk.http;

import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

public final class EmotionMallRxApi {

    public static Observable<UserOrder> getUserOrderObservable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<UserOrder>() {
            {
                // Boolean.FALSE unboxes to false, so this initializer never prints anything.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super UserOrder> subscriber) {
                try {
                    // The emitted value may be null when no order exists for the package.
                    subscriber.onNext(EmotionMallApi.getUserOrder(pkgId));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<ResultPostEmotionOrder> postEmotionOrderObservable(final String pkgId, final PaymentChannel channel) {
        return Observable.create(new Observable.OnSubscribe<ResultPostEmotionOrder>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
                try {
                    // The emitted value is null when pkgId is empty or channel is null, because
                    // postEmotionOrder returns null in that case.
                    subscriber.onNext(EmotionMallApi.postEmotionOrder(pkgId, channel));
                } catch (ResourceException | JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<ResultPostCheckEmotionAvailable> checkEmotionAvailableObservable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<ResultPostCheckEmotionAvailable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
                try {
                    subscriber.onNext(EmotionMallApi.checkEmotionAvailable(pkgId));
                } catch (ResourceException e) {
                    // The failure is logged here before it is passed on, which the other two
                    // observables do not do.
                    Log.e(TAG, "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    private static final String TAG = "EmotionMallHttpComRx";
}
