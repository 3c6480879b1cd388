/*
 * Keeps the list of met users behind a pager view, filled from MeetDao pages that are fetched on
 * the io scheduler and handled on the main thread. The view attaches through onViewAttach and
 * reports the page shown through setCurrentPosition. The indicator, info, home page and say-hi
 * calls all read mData at mCurrentPosition. Every callback checks mView for null first, so a page
 * that arrives with no view attached is dropped without touching the list.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.R;
import com.nd.photomeet.sdk.dao.MeetDao;
import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.view.impl.WeMeetView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the users met page by page and answers the pager: the "n/total" indicator, the user
 * shown, saying hi (then chatting) and the user's home page.
 */
public class WeMeetPresenter {

    /**
     * Number of items asked for in each request.
     */
    static final int PAGE_SIZE = 20;

    private final MeetDao mMeetDao;
    private final List<UserInfo> mData = new ArrayList<>();
    private WeMeetView mView;
    /**
     * Index into mData of the page shown; only setCurrentPosition sets it, and it may point past
     * the list before data arrives, which the readers below check.
     */
    private int mCurrentPosition;

    @Inject
    public WeMeetPresenter(MeetDao meetDao) {
        mMeetDao = meetDao;
    }

    public void onViewAttach(WeMeetView view) {
        mView = view;
    }

    /**
     * Replaces the list with items the view already holds, without a request, so the indicator and
     * info work before any load.
     */
    public void initData(List<UserInfo> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void loadData(final long userId) {
        // First page: offset 0, and its result replaces the list instead of appending to it.
        load(userId, 0, true);
    }

    public void loadMoreData(int offset, long userId) {
        load(userId, offset, false);
    }

    /**
     * Fetches one page of PAGE_SIZE from offset off the main thread; first chooses between
     * replacing and appending, and an exception from getMeets ends in a toast of the load-error
     * string.
     */
    private void load(final long userId, final int offset, final boolean first) {
        Observable.create(new Observable.OnSubscribe<MeetDao.MeetPage>() {
            @Override
            public void call(Subscriber<? super MeetDao.MeetPage> subscriber) {
                try {
                    subscriber.onNext(mMeetDao.getMeets(userId, offset, PAGE_SIZE));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MeetDao.MeetPage>() {
            @Override
            public void call(MeetDao.MeetPage page) {
                if (mView == null) {
                    return;
                }
                // The server total reaches the view before the list changes, so getTotalMount
                // already reflects this page when the indicator is next built.
                mView.setTotalMount(page.count);
                if (first) {
                    mData.clear();
                    mData.addAll(page.items);
                    mView.loadDataSuccess(page.items);
                } else {
                    mData.addAll(page.items);
                    mView.loadNextPageSuccess(page.items);
                }
                // Ends paging when the list holds the total or a page comes back empty; e.g. total
                // 45 after pages of 20, 20 and 5 gives 45 >= 45, and the empty check stops paging
                // if the total is never reached.
                if (mData.size() >= page.count || page.items.isEmpty()) {
                    mView.loadAllData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.toast(R.string.photomeet_load_error);
                }
            }
        });
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public void showCurrentIndicator() {
        if (mView != null && !mData.isEmpty()) {
            // Shows the 1-based position over the larger of the view's total and the list size;
            // e.g. position 2 with total 45 and 40 loaded gives "3/45", and the max keeps the
            // count from falling below the items held.
            mView.showCurrentIndicator((mCurrentPosition + 1) + "/" + Math.max(mView.getTotalMount(), mData.size()));
        }
    }

    public void showCurrentInfo() {
        // A position ahead of the list, set before data loaded, makes this and the calls below do
        // nothing.
        if (mView != null && mCurrentPosition < mData.size()) {
            mView.showCurrentInfo(mData.get(mCurrentPosition));
        }
    }

    public void gotoHomepage() {
        if (mView != null && mCurrentPosition < mData.size()) {
            mView.toHomePage(mData.get(mCurrentPosition).getUserId());
        }
    }

    /**
     * Greets the user shown, then opens the chat with them.
     */
    public void sayHi() {
        if (mView == null || mCurrentPosition >= mData.size()) {
            return;
        }
        // The target is read now on the main thread, so paging during the request still opens the
        // chat with the user greeted.
        final String target = mData.get(mCurrentPosition).getUserId();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // The sender is the current user from PhotoMeetComponent; if sayHi throws,
                    // onNext is skipped, so the chat opens only after a successful greeting.
                    mMeetDao.sayHi(com.nd.photomeet.PhotoMeetComponent.getUserId(), target);
                    subscriber.onNext(target);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String userId) {
                if (mView != null) {
                    mView.startChat(userId);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    // Shows the failure's own message, where load shows a fixed string.
                    mView.toast(throwable.getMessage());
                }
            }
        });
    }
}
