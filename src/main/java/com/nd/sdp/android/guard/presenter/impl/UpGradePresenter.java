/*
 * Pages through the result of the guard service's people merge query for one id, person id and
 * type, and gives each page to the view. The constructor fixes those three values for the
 * presenter's life. The page index is set through setIndex before each start(). start() cancels
 * any page request still running, then fetches the page with the shared page size on an io thread
 * and delivers it on the main thread.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class UpGradePresenter implements IPresenter<GuardInfoList> {
    private IView<GuardInfoList> iView;
    private RxGuardService guardService;
    private Subscription subscription = Subscriptions.empty();

    private int index = 1;
    private int limit = 20;
    private long id;
    private long peopleId;
    /**
     * Passed straight to the service query; this class does not interpret its values.
     */
    private int type = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UpGradePresenter(@NonNull IView<GuardInfoList> view, long id, long peopleId, int type) {
        iView = view;
        limit = AdvanceConfig.PAGE_SIZE;
        this.id = id;
        this.peopleId = peopleId;
        this.type = type;
        guardService = new RxGuardService();
    }

    @Override
    public void start() {
        // Only the latest page request stays active, so a page requested earlier cannot overwrite
        // a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = getObservable().subscribe(getSubscriber());
    }

    private Subscriber<GuardInfoList> getSubscriber() {
        return new Subscriber<GuardInfoList>() {
            @Override
            public void onStart() {
                // Only page 1 shows the loading indicator.
                if (index == 1 && iView != null) {
                    iView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                // Loading is cleared only when the stream completes, because onNext does not call
                // this.
                if (iView != null) {
                    iView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iView != null) {
                    iView.error(e);
                }
            }

            @Override
            public void onNext(GuardInfoList o) {
                if (iView != null) {
                    iView.setModel(o);
                }
            }
        };
    }

    @Override
    public void finish() {
        iView = null;
        // The presenter stays reusable, because a later start() assigns a fresh subscription in
        // place of this one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public Observable<GuardInfoList> getObservable() {
        return guardService.getPeoplesMerge(id, index, limit, peopleId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
