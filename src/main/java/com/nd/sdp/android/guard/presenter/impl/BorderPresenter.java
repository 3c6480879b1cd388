/*
 * Loads a list of border entries on the io scheduler and hands it to the view on the Android main
 * thread. start and loadData add a new subscription to a shared CompositeSubscription, and finish
 * unsubscribes all of them.
 */
package com.nd.sdp.android.guard.presenter.impl;

import com.nd.sdp.android.guard.entity.BorderInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.model.service.BorderService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IBorderResView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * card的下载
 *
 */
public class BorderPresenter implements IPresenter<CommonList<BorderInfo>> {
    /**
     * Once finish has unsubscribed this composite, RxJava unsubscribes any subscription added
     * later at once, so results of loadData after finish are not delivered to the view.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    private BorderService borderService = new BorderService();
    private IBorderResView<CommonList<BorderInfo>> iView;

    public BorderPresenter(IBorderResView<CommonList<BorderInfo>> iView) {
        this.iView = iView;
    }

    @Override
    public void start() {
        loadData();
    }

    public void loadData() {
        subscription.add(getObservable().subscribe(getSubscriber()));
    }
    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public Observable<CommonList<BorderInfo>> getObservable() {
        return borderService.getBorderInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<CommonList<BorderInfo>> getSubscriber() {
        return new Subscriber<CommonList<BorderInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to showError; onStart and onCompleted are empty, so this
                // presenter shows no loading state.
                if (iView != null) {
                    iView.showError(e);
                }
            }

            @Override
            public void onNext(CommonList<BorderInfo> commonList) {
                if (iView != null) {
                    iView.downloadBorder(commonList);
                }
                // Calling onCompleted directly only runs the empty method above; it does not end
                // the subscription.
                onCompleted();
            }

        };
    }
}
