/*
 * Fetches the guard title list through TitleService on an io thread and gives it to the view on
 * the main thread, with errors sent to showError. start() and loadData() do the same thing: each
 * call adds one more request to a shared CompositeSubscription, which finish() unsubscribes.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.guard.entity.GuardTitleList;
import com.nd.sdp.android.guard.model.service.TitleService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.ITitleView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TitlePresenter implements IPresenter<GuardTitleList> {
    /**
     * Once finish() unsubscribes this, RxJava cancels any request added later at once, so
     * loadData() has no effect after finish.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    private ITitleView<GuardTitleList> iView;
    private TitleService titleService;

    /**
     * The view is kept for the presenter's whole life; finish() leaves it set and stops callbacks
     * by unsubscribing instead.
     */
    public TitlePresenter(@NonNull ITitleView<GuardTitleList> view) {
        iView = view;
        titleService = new TitleService();
    }

    public void loadData() {
        subscription.add(getObservable().subscribe(getSubscriber()));
    }

    private Subscriber<GuardTitleList> getSubscriber() {
        return new Subscriber<GuardTitleList>() {
            // No loading indicator is driven for titles, so start and completion do nothing here.
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    iView.showError(e);
                }
            }

            @Override
            public void onNext(GuardTitleList titleInfoCommonList) {
                if (iView != null) {
                    iView.displayTitle(titleInfoCommonList);
                }
                onCompleted();
            }
        };
    }

    public Observable<GuardTitleList> getObservable() {
        return titleService.getTitleInfoList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
