/*
 * Adapts the blocking RedEnvelopeApi calls to RxJava Observables for settings, envelope creation
 * and adding user or group receivers. Each Observable runs its API call once for every
 * subscription, emits the result through onNext and passes checked exceptions to onError.
 * SchedulerTransformer then moves that work onto a new thread and delivers results on the Android
 * main thread.
 */
package com.nd.module_redenvelope.sdk.cert;

import android.util.Log;

import com.nd.module_redenvelope.sdk.bean.ExtInfo;
import com.nd.module_redenvelope.sdk.bean.RedEnvelope;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeSetting;
import com.nd.module_redenvelope.sdk.enumConst.RedEnvelopeType;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

/**
 * 红包 Http RxJava
 */
public final class RedEnvelopeRx {

    /**
     * 获得各种类型红包的配置
     */
    public static Observable<RedEnvelopeSetting> getRedEnvelopeSettingRx() {
        // Observable.create defers the request until subscription, so every subscriber triggers
        // its own HTTP call.
        return Observable.create(new Observable.OnSubscribe<RedEnvelopeSetting>() {
            @Override
            public void call(Subscriber<? super RedEnvelopeSetting> subscriber) {
                try {
                    // Blocks on the network, or on the cache fallback inside
                    // getRedEnvelopeSetting; this is why the Observable is moved off the main
                    // thread.
                    RedEnvelopeSetting setting = RedEnvelopeApi.getRedEnvelopeSetting();
                    subscriber.onNext(setting);
                } catch (ResourceException e) {
                    Log.e("RedEnvelopeHttpRx", "getRedEnvelopeSetting Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<RedEnvelopeSetting>applySchedulers());
    }

    /**
     * 创建红包
     */
    public static Observable<RedEnvelope> createRedEnvelopeRx(final RedEnvelopeType type, final int bonusCount, final long amount,
                                                              final String remark, final String channel, final ExtInfo extInfo) {
        return Observable.create(new Observable.OnSubscribe<RedEnvelope>() {
            @Override
            public void call(Subscriber<? super RedEnvelope> subscriber) {
                try {
                    // Arguments were captured as finals when the Observable was built, so each
                    // resubscription repeats the same create request.
                    RedEnvelope redEnvelope = RedEnvelopeApi.createRedEnvelope(type, bonusCount, amount, remark, channel, extInfo);
                    subscriber.onNext(redEnvelope);
                } catch (ResourceException e) {
                    Log.e("RedEnvelopeHttpRx", "createRedEnvelope Exception", e);
                    subscriber.onError(e);
                } catch (IOException e) {
                    Log.e("RedEnvelopeHttpRx", "createRedEnvelope Exception", e);
                    subscriber.onError(e);
                } catch (JSONException e) {
                    Log.e("RedEnvelopeHttpRx", "createRedEnvelope Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<RedEnvelope>applySchedulers());
    }

    /**
     * Emits the raw server response for adding user receivers (type 32); errors are not logged,
     * unlike the two methods above.
     */
    public static Observable<String> addUserReceiversRx(final String id, final String[] ids) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String result = RedEnvelopeApi.addUserReceivers(id, ids);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<String>applySchedulers());
    }

    /**
     * Same flow as addUserReceiversRx, but for group ids (type 48).
     */
    public static Observable<String> addGroupReceiversRx(final String id, final String[] ids) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String result = RedEnvelopeApi.addGroupReceivers(id, ids);
                    subscriber.onNext(result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(SchedulerTransformer.<String>applySchedulers());
    }
}
