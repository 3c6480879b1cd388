/*
 * Presenter for the favorites screen. It loads the user's collected emotion codes and deletes
 * selected ones. Each job runs on the io scheduler and reports to the view callback on the main
 * thread. Loading reads from the local collector service when ClientIpProvider reports source 0,
 * otherwise from the server, and any load error falls back to the local list. Every subscription
 * is added to one CompositeSubscription, which unsubscribe cancels, so no callbacks reach the view
 * after that.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.helper.EmotionCollectApi;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil2;
import com.nd.module_emotionmall.ui.contract.CollectionView;
import com.nd.module_emotionmall.utils.ClientIpProvider;
import com.nd.module_emotionmall.utils.EmotionTimeUtil;
import com.nd.module_emotionmall.utils.ErrorMessageHelper;
import com.nd.module_emotionmall.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionPresenterImpl implements CollectionView {
    private final CollectionView.CollectionViewCallback view;
    /**
     * Holds all in-flight jobs so that unsubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public CollectionPresenterImpl(CollectionView.CollectionViewCallback view) {
        this.view = view;
        // The field is still null at this point, so the composite comes from the helper.
        this.subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeSafely(subscriptions);
    }

    @Override
    public void loadFavoriteEmotions(final Context context) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // The local lookup is keyed by the current time key and the environment name,
                    // the same parts LocalPathUtil2 uses for its folder. Only ResourceException is
                    // caught, and it becomes onError.
                    if (ClientIpProvider.getCollectSource(context) == 0) {
                        subscriber.onNext(SmileyManager.getInstance().getCollectorSerivce().resumeAllCollectedEmotCodes(context, EmotionTimeUtil.getCurrentTimeKey(), LocalPathUtil2.getInstance().getEnvironment2()));
                    } else {
                        subscriber.onNext(EmotionCollectApi.getFavoriteEmotionCodes(context));
                    }
                } catch (ResourceException e) {
                    Log.e("CollectionPresenterImpl", "getEmotionFavList call: ", e);
                    subscriber.onError(e);
                }
                // onCompleted follows both branches. After onError the wrapped subscriber has
                // already terminated, so in practice only the success path completes.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This fallback runs on the main thread, because observeOn delivers errors
                        // there. The user still sees the locally collected codes when the server
                        // fails.
                        List<String> emotionCodes = SmileyManager.getInstance()
                                .getCollectorSerivce()
                                .resumeAllCollectedEmotCodes(context, EmotionTimeUtil.getCurrentTimeKey(), LocalPathUtil2.getInstance().getEnvironment2());
                        view.showEmotions(emotionCodes);
                    }

                    @Override
                    public void onNext(List<String> emotionCodes) {
                        view.showEmotions(emotionCodes);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteEmotions(final Context context, final List<String> codes) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    EmotionCollectApi.deleteFavoriteEmotions(context, codes);
                    // The null value only signals success. onNext ignores it and reports the
                    // original codes list.
                    subscriber.onNext(null);
                } catch (ResourceException e) {
                    Log.e("CollectionPresenterImpl", "deleteEmotionFav call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets only a message, with the delete-failed string as the
                        // fallback. It is not told which codes failed.
                        String message = ErrorMessageHelper.getErrorMessage(e, R.string.emotionmall_delete_failed);
                        view.showError(message);
                    }

                    @Override
                    public void onNext(String s) {
                        // The codes passed in are handed back unchanged, so the view removes
                        // exactly what it asked to delete.
                        view.onDeleted(codes);
                    }
                });
        subscriptions.add(subscription);
    }
}
