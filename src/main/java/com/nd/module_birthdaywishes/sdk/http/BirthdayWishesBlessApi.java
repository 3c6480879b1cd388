/*
 * Wraps the blocking bless request in an RxJava Observable, behind an RBAC resource check. doBless
 * first observes whether the "enable_do_bless" resource is enabled. It then flatMaps that Boolean
 * into an Observable that either fails with a permission error or calls BirthdayWishesApi.doBless
 * and emits the result. The check and the request run on the io scheduler, and subscribers receive
 * the bless or the error on the Android main thread.
 */
package com.nd.module_birthdaywishes.sdk.http;

import android.content.Context;
import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.rbac.RbacResourceChecker;
import com.nd.module_birthdaywishes.rbac.exception.RBACPermissionException;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发送生日祝福的接口
 */
public class BirthdayWishesBlessApi {

    /**
     * The context is used only to load the failure message string. The id is passed unchanged to
     * BirthdayWishesApi.doBless.
     */
    public static Observable<BirthdayWishesBless> doBless(final Context context, final String id) {
        return RbacResourceChecker.observeResourceEnabled("enable_do_bless")
                .flatMap((new Func1<Boolean, Observable<BirthdayWishesBless>>() {
                    @Override
                    public Observable<BirthdayWishesBless> call(final Boolean enabled) {
                        return Observable.create(new Observable.OnSubscribe<BirthdayWishesBless>() {
                            @Override
                            public void call(Subscriber<? super BirthdayWishesBless> subscriber) {
                                // When the resource is disabled, the stream ends with an
                                // RBACPermissionException and the network request is never made.
                                if (!enabled) {
                                    subscriber.onError(new RBACPermissionException(17));
                                    subscriber.onCompleted();
                                    return;
                                }

                                try {
                                    BirthdayWishesBless bless = BirthdayWishesApi.doBless(id);
                                    // A null result, or one whose isAvailable returns false,
                                    // counts as a failure and is reported as a plain Throwable
                                    // carrying the localized "try later" message.
                                    if (bless != null && bless.isAvailable()) {
                                        subscriber.onNext(bless);
                                    } else {
                                        subscriber.onError(new Throwable(context.getString(
                                                R.string.birthdaywishes_bless_fail_try_later)));
                                    }
                                } catch (ResourceException e) {
                                    // A ResourceException from the request is logged and then
                                    // forwarded unchanged, so callers can inspect the original
                                    // exception.
                                    Log.w("BirthdayWishesHttpComRx", "doBless: ", e);
                                    subscriber.onError(e);
                                } finally {
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
