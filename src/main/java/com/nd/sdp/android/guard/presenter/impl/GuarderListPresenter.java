/*
 * Keeps one application-wide paging state for the user's own guard list and loads pages from
 * RemoteDataSource onto an attached IView. Because it is an enum singleton, pageNo and the
 * subscriptions outlive any one screen. A view attaches, then reload, loadNextPage or start fetch
 * the current page on an IO thread and deliver it on the main thread. Before each next-page load,
 * the page number is rebuilt from the size of the locally cached list.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.util.Log;

import com.nd.sdp.android.guard.data.remote.RemoteDataSource;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.presenter.IPresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.view.IView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的守护presenter
 */
public enum GuarderListPresenter implements IPresenter<GuardInfoList>{
    INSTANCE(RemoteDataSource.INSTANCE);

    private static final String TAG = "GuarderListPresenter";
    private final RemoteDataSource mTasksRepository;
    private IView<GuardInfoList> iView;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    private int pageNo = 1;
    private int pageSize = 50;

    GuarderListPresenter(RemoteDataSource tasksRepository) {
        // Runs once, when the enum constant is first used, and seeds pageNo from whatever the list
        // store already holds.
        ensurePageNo();
        mTasksRepository = tasksRepository;
    }

    public boolean isFirstPage() {
        return pageNo <= 1;
    }

    public int getPageNo() {
        return pageNo;
    }

    private void ensurePageNo() {
        int count = GuardListDataStore.getInstance().count();
        if (count > 0) {
            // Rounds up to the number of pages already cached: 120 items at 50 per page give
            // ceil(2.4) = 3, and 100 items give 2.
            pageNo = (int)Math.ceil(((double)GuardListDataStore.getInstance().count() )/ pageSize);
        } else {
            // With nothing cached, loadNextPage raises this 0 to 1 and so requests the first page.
            pageNo = 0;
        }

        Log.d(TAG, "ensurePageNo, pageNo = " + pageNo);
    }

    public void increasePageNo() {
        pageNo ++;
    }

    public void decreasePageNo() {
        pageNo --;
    }

    /**
     * 重新加载
     */
    public void reload() {
        pageNo = 1;
        loadData();
    }

    /**
     * 重新加载数据
     */
    public void reloadIfNeeded() {
        reload();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Recomputing first makes a next-page load follow the cached item count rather than
        // earlier increments; for example, 100 cached items lead to a request for page 3.
        ensurePageNo();
        increasePageNo();
        loadData();
    }

    /**
     * 绑定视图
     */
    public void attach(IView<GuardInfoList> guardInfoListIView) {
        this.iView = guardInfoListIView;
    }

    public void detach() {
        this.iView = null;
    }

    private void loadData() {
        subscriptions.add(getObservable().subscribe(getSubscriber()));
    }

    private Subscriber<GuardInfoList> getSubscriber() {
        return new Subscriber<GuardInfoList>() {
            @Override
            public void onStart() {
                // Only a first-page load turns the loading state on; later pages load without it.
                if (pageNo == 1 && iView != null) {
                    iView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (iView != null) {
                    iView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(iView != null) {
                    iView.error(e);
                }
            }

            @Override
            public void onNext(GuardInfoList o) {
                if(iView != null) {
                    iView.setModel(o);
                }
            }
        };
    }

    public Observable<GuardInfoList> getObservable() {
        return mTasksRepository.getMyGuards(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void start() {
        loadData();
    }

    @Override
    public void finish() {
        // RxJava's CompositeSubscription cancels anything added after it has been unsubscribed, so
        // a fresh one is created for the next start of this shared singleton.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }

        iView = null;
    }
}
