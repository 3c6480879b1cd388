/*
 * Drives a cloud album's photo list screen. Each public method runs a remote album or photo
 * operation inside an Rx observable, refreshes the affected caches when the call succeeds, and
 * reports the result through the View callbacks. Photo lists are fetched in one of two ways:
 * through a cache-backed DAO, or, when caching is disabled in NetworkState, by offset paging in
 * blocks of 50 that this class merges and de-duplicates itself. The paging state (page counter,
 * running total, merged list and id set) is shared between getPhotoExtList and hasMoreData, and a
 * refresh load resets it before any load-more continues from it. onDestroy nulls the view and
 * cancels both subscription groups, so every callback that touches the view checks it first.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.service.AlbumRemoteApi;
import com.nd.module_cloudalbum.sdk.service.PhotoPraiseHelper;
import com.nd.module_cloudalbum.sdk.service.PhotoRemoteApi;
import com.nd.module_cloudalbum.sdk.http.ErpSelfiesApi;
import com.nd.module_cloudalbum.sdk.http.cache.NetworkState;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.HttpCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.PhotoCacheDao;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumPhotoListPresenterImpl implements CloudalbumPhotoListPresenter {
    private static final String TAG = "PhotoListPresenterImpl";
    /**
     * Set to null by onDestroy; background callbacks test it before updating the screen, so a
     * result that arrives after teardown is dropped.
     */
    private CloudalbumPhotoListPresenter.View mView;
    /**
     * Holds the one-shot operations (delete, download, edit, praise, interactions, status). Kept
     * apart from the page-request group so restarting the list does not cancel them.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Created lazily on the first cache-mode load with that call's albumId and reused by later
     * calls, even if they pass a different albumId.
     */
    private PhotoCacheDao mGetPhotosCacheDao;

    /**
     * Page size for the non-cache path. A response of exactly this size is read as "more may
     * follow".
     */
    private static final int DEFAULT_REQUEST_PAGE_SIZE = 50;

    /**
     * Only the non-cache list requests go here, so a new start can drop in-flight page requests
     * without touching other operations.
     */
    private CompositeSubscription mPageRequestSubscriptions;
    /**
     * Counts pages that reported more data. Zero means the next load is a new start, which clears
     * the merged list and requests offset 0.
     */
    private AtomicInteger mCurrentPage = new AtomicInteger(0);
    /**
     * Means different things in the two modes. With cache enabled it is the size of the last list
     * the cache returned. Without cache it is the running count of items received, which is used
     * as the next request offset.
     */
    private AtomicInteger mLastTotal = new AtomicInteger(0);
    /**
     * Merged, de-duplicated photos for the non-cache path. The same list instance is handed to the
     * view on every page.
     */
    private List<PhotoExt> mPhotoExts = new ArrayList<>();
    /**
     * Photo ids already in mPhotoExts, used to skip repeats when pages overlap.
     */
    private Set<String> mPhotoIdMap = new HashSet<>();

    public CloudalbumPhotoListPresenterImpl(CloudalbumPhotoListPresenter.View mView) {
        this.mView = mView;
        this.mSubscriptions = RxUtil.getNewCompositeSubIfUnsubscribed(mSubscriptions);
    }

    /**
     * Decides whether the list can grow and advances the paging counters as a side effect, so it
     * must run exactly once per received result.
     */
    private boolean hasMoreData(List<PhotoExt> data) {
        boolean hasMore;
        // Cache mode treats each result as the whole list loaded so far. For example, sizes 50
        // then 80 give true twice (total 50, then 80, page 2), and a third result of 80 gives
        // false.
        if (NetworkState.getInstance().isCacheEnabled()) {
            if (data == null || data.size() == mLastTotal.get()) {
                hasMore = false;
            } else {
                mLastTotal.set(data.size());
                mCurrentPage.incrementAndGet();
                hasMore = true;
            }

        } else {
            // Non-cache mode judges by page fullness alone. For example, 50 items give true (total
            // 50, page 1); a following 30 give false (total 80, page stays 1).
            if (data == null || data.size() != DEFAULT_REQUEST_PAGE_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }

            // The total grows even on a short page, but the page counter does not. A load-more
            // after a short first page therefore still sees page 0 and is treated as a new start.
            if (data != null) {
                mLastTotal.set(mLastTotal.get() + data.size());
            }

            if (hasMore) {
                mCurrentPage.incrementAndGet();
            }
        }

        return hasMore;
    }


    @Override
    public void deleteAlbum(final String albumId ,final int photoCount) {
        mView.pending(R.string.cloudalbum_deleting);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Called on the subscribing thread, so it reads the owner from the view at run
                    // time.
                    boolean isDeleted = AlbumRemoteApi.deleteAlbum(albumId, mView.getAlbumOwner());
                    if (isDeleted) {
                        //重新加载相册列表
                        AlbumCacheManager.getInstance().refresh();
                        if (photoCount > 0) {
                            //重新加载活动cover_photo
                            HttpCacheManager.getInstance().refresh();
                        }
                        PhotoCacheDao mCacheDao = new PhotoCacheDao(albumId);
                        //重新加载该相册列表
                        if (mCacheDao != null) {
                            mCacheDao.refresh();
                        }
                    }
                    // Emits false as well as true. The view only acts on true, but it clears the
                    // pending state in both cases.
                    subscriber.onNext(isDeleted);
                } catch (ResourceException exception) {
                    Log.w(TAG, "deleteAlbum Exception: ", exception);
                    subscriber.onError(exception);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cleanPending();
                            // The failure string is used as a fallback when the exception carries
                            // no message of its own.
                            String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_menu_delete_album_failed);
                            mView.errorToast(toastContent);
                        }
                    }

                    @Override
                    public void onNext(Boolean isDeleted) {
                        if (mView != null) {
                            mView.cleanPending();
                            if (isDeleted) {
                                mView.setDeleteAlbum();
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void downloadPhoto(final PhotoExt photoExt) {
        mView.pending(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isSuccess = false;
                try {
                    Photo photo = photoExt.getPhoto();
                    // A PhotoExt without a Photo skips every step and emits false, which the view
                    // shows as a failed download.
                    if (photo != null) {
                        AlbumRemoteApi.downloadPhoto(photo.getPhotoId(), mView.getAlbumOwner());
                        //重新加载活动封面
                        HttpCacheManager.getInstance().refresh();
                        String albumId = photo.getAlbumId();

                        PhotoCacheDao bindCacheDao = new PhotoCacheDao(albumId);
                        if (bindCacheDao != null) {
                            bindCacheDao.refresh();
                        }
                        // The second argument is passed as false. Its meaning lies in
                        // LocalFileUtil.
                        isSuccess = LocalFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnv(), mView.getAlbumOwner());
                    }
                    subscriber.onNext(isSuccess);
                } catch (ResourceException e) {
                    Log.w(TAG, "onDownloadPhoto Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cleanPending();
                            String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_download_photo_failed);
                            mView.errorToast(toastContent);
                        }
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        if (mView != null) {
                            mView.cleanPending();
                            if (isSuccess) {
                                // Only a successful save marks the photo as downloaded in the
                                // view.
                                mView.setDownloadDone(photoExt);
                                mView.toast(R.string.cloudalbum_download_success);
                            } else {
                                mView.toast(R.string.cloudalbum_download_photo_failed);
                            }
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void editAlbum(final Album album, final String title,final Image coverPhoto) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Album>() {
            @Override
            public void call(Subscriber<? super Album> subscriber) {
                Album editedAlbum = null;
                try {
                    editedAlbum = AlbumRemoteApi.editAlbum(album, title, coverPhoto, mView.getAlbumOwner());
                    // The album list cache is refreshed only when the server returned an edited
                    // album.
                    if (editedAlbum != null) {
                        AlbumCacheManager.getInstance().refresh();
                    }

                } catch (ResourceException e) {
                    Log.w(TAG, "editAlbum Exception: ", e);
                    subscriber.onError(e);
                    // Returning here stops a null album from also being emitted after the error.
                    return;
                }
                // A null result from the API still reaches onNext, so the success toast and
                // updateAlbum can receive null.
                subscriber.onNext(editedAlbum);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Album>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Album>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_rename_album_failure);
                            mView.setEditAlbumErrTip(toastContent);
                        }
                    }

                    @Override
                    public void onNext(Album album) {
                        if (mView != null) {
                            mView.toast(R.string.cloudalbum_rename_album_success);
                            mView.updateAlbum(album);
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getErpSelfiesStatus() {
        Subscription subscription = ErpSelfiesApi.getErpSelfiesStatus()
                .subscribe(new Subscriber<ResultGetTaskStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultGetTaskStatus resultGetTaskStatus) {
                        if (mView != null) {
                            mView.getErpSelfiesSuccess(resultGetTaskStatus);
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getPhotoExtList(final int loadMode, boolean isFilter, final String albumId, final OrderTypePhotos.PhotosType type, final OrderTypePhotos.OrderType orderType) {
        // load mode 2 loads the next page, load mode 1 refreshes
        final boolean isLoadMore = loadMode == 2;

        // Any mode other than 2 resets paging. isFilter suppresses the loading indicator on a
        // refresh that comes from a filter change.
        if (!isLoadMore) {
            mCurrentPage.set(0);
            mLastTotal.set(0);
            mView.loading(!isFilter);
        }

        // Captured before the request starts, so the background task uses the paging position as
        // of this call.
        final boolean isNewStart = mCurrentPage.get() == 0;
        final AlbumOwner owner = mView.getAlbumOwner();

        if (NetworkState.getInstance().isCacheEnabled()) {
            if (mGetPhotosCacheDao == null) {
                mGetPhotosCacheDao = new PhotoCacheDao(albumId);
            }

            // Keeps the most recent list from either the cache or the server callback. done() then
            // reports whichever arrived last, so a server result replaces an earlier cached one.
            IListDataRetrieveListener<PhotoExt> cacheRetrieveListener = new IListDataRetrieveListener<PhotoExt>() {
                List<PhotoExt> photoExts;

                @Override
                public void done() {
                    if (mView != null) {
                        mView.loading(false);

                        // Runs the paging bookkeeping on the delivered list. In cache mode the
                        // view receives the DAO's list rather than mPhotoExts.
                        boolean hasMore = hasMoreData(photoExts);
                        mView.setPhotoExtList(photoExts, hasMore, isLoadMore);
                    }
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    // Asks the cache layer to deliver these callbacks on the application's UI
                    // handler, which is why the view can be touched directly.
                    return AppFactory.instance().getUiHandler();
                }

                @Override
                public void onCacheDataRetrieve(List<PhotoExt> list, Map<String, Object> param, boolean byPaged) {
                    Log.i(TAG, "getPhotoExtList :: onCacheDataRetrieve listSize-->" + (list == null ? "null" : list.size()));
                    this.photoExts = list;
                }

                @Override
                public void onException(Exception exception) {
                    if (mView != null) {
                        mView.loading(false);

                        String toastContent = ExceptionUtils.getExceptionMessage(exception, R.string.cloudalbum_get_photo_list_failure);
                        mView.errorToast(toastContent);
                        mView.setErrorView(toastContent, isLoadMore);
                    }
                }

                @Override
                public void onServerDataRetrieve(List<PhotoExt> list, Map<String, Object> map) {
                    Log.i(TAG, "getPhotoExtList :: onServerDataRetrieve listSize-->" + (list == null ? "null" : list.size()));
                    this.photoExts = list;
                }
            };

            try {
                // The last flag is true only for load mode 1. A reset with any other non-2 mode
                // still passes false.
                PhotoRemoteApi.loadPhotoExtsWithCache(mGetPhotosCacheDao, cacheRetrieveListener, albumId, type, orderType, owner, isNewStart, loadMode == 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Failures thrown while starting the load take the same error path as failures
                // reported by the cache.
                cacheRetrieveListener.onException(ex);
            }
        } else {
            // A new start discards merged results and cancels outstanding page requests, so a late
            // page from a previous load cannot be appended to the new list.
            if (isNewStart) {
                mPhotoExts.clear();
                mPhotoIdMap.clear();

                if (mPageRequestSubscriptions != null) {
                    mPageRequestSubscriptions.unsubscribe();
                    mPageRequestSubscriptions = null;
                }
            }

            // Recreated after a new start or after onDestroy has set it to a fresh group.
            if (mPageRequestSubscriptions == null) {
                mPageRequestSubscriptions = new CompositeSubscription();
            }

            Subscription subscription = Observable.create(new Observable.OnSubscribe<List<PhotoExt>>() {
                @Override
                public void call(Subscriber<? super List<PhotoExt>> subscriber) {
                    try {
                        // Continues from the number of items received so far. For example, after
                        // pages of 50 and 50 the next request asks for offset 100, count 50.
                        int offset = isNewStart ? 0 : mLastTotal.get();
                        int count = DEFAULT_REQUEST_PAGE_SIZE;
                        List<PhotoExt> photoExtList = PhotoRemoteApi.getPhotoExts(albumId, type, orderType, offset, count, owner);
                        subscriber.onNext(photoExtList);
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).compose(RxUtil.<List<PhotoExt>>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                    .subscribe(new Subscriber<List<PhotoExt>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.loading(false);

                                String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_get_photo_list_failure);
                                mView.errorToast(toastContent);
                                mView.setErrorView(toastContent, isLoadMore);
                            }
                        }

                        @Override
                        public void onNext(List<PhotoExt> photoExtList) {
                            if (mView != null) {
                                mView.loading(false);

                                // Evaluated on the raw page before de-duplication, so a full page
                                // of repeats still counts as "more" and advances the counters.
                                boolean hasMore = hasMoreData(photoExtList);
                                if (photoExtList != null && !photoExtList.isEmpty()) {
                                    for (PhotoExt item : photoExtList) {
                                        // Items without a Photo or photo id are dropped, and an id
                                        // already seen keeps its first occurrence.
                                        if (item != null && item.getPhoto() != null && !TextUtils.isEmpty(item.getPhoto().getPhotoId())) {
                                            String id = item.getPhoto().getPhotoId();
                                            if (!mPhotoIdMap.contains(id)) {
                                                mPhotoExts.add(item);
                                                mPhotoIdMap.add(id);
                                            }
                                        }
                                    }
                                }

                                mView.setPhotoExtList(mPhotoExts, hasMore, isLoadMore);
                            }
                        }
                    });

            // Tracked in the page group so a later new start or onDestroy can cancel it.
            mPageRequestSubscriptions.add(subscription);
        }
    }

    @Override
    public void multiDeletePhoto(final List<PhotoExt> photoExts) {
        // An empty or null selection returns at once, without showing the pending state.
        if (photoExts == null || photoExts.isEmpty()) {
            return;
        }

        mView.pending(R.string.cloudalbum_deleting);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> photoIds = new ArrayList<>();
                // A set, so selected photos from the same album trigger only one cache refresh for
                // that album.
                Set<String> mAlbumIds = new HashSet<String>();
                for (int i = 0; i < photoExts.size(); i++) {
                    // Entries with no Photo or an empty photo id are skipped and not sent for
                    // deletion.
                    if (photoExts.get(i) != null && photoExts.get(i).getPhoto() != null && !TextUtils.isEmpty(photoExts.get(i).getPhoto().getPhotoId())) {
                        Photo photo = photoExts.get(i).getPhoto();
                        photoIds.add(photo.getPhotoId());
                        mAlbumIds.add(photo.getAlbumId());
                    }
                }

                try {
                    boolean isSuccess = AlbumRemoteApi.deletePhotos(photoIds, mView.getAlbumOwner());
                    if (isSuccess) {
                        //重新加载活动cover_photo
                        HttpCacheManager.getInstance().refresh();

                        if (mAlbumIds != null && !mAlbumIds.isEmpty()) {
                            //重新加载该相册列表
                            for (String id : mAlbumIds) {
                                PhotoCacheDao mCacheDao = new PhotoCacheDao(id);
                                if (mCacheDao != null) {
                                    mCacheDao.refresh();
                                }
                            }
                        }
                    }
                    subscriber.onNext(isSuccess);
                } catch (ResourceException e) {
                    Log.w(TAG, "multiDeletePhoto Exception: ", e);
                    subscriber.onError(e);
                }

                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cleanPending();
                            String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_delete_photo_failed);
                            mView.errorToast(toastContent);
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (mView != null) {
                            mView.cleanPending();
                            // Passes the raw result, so the view decides how to present a false
                            // return.
                            mView.setMultDeleteDone(success);
                        }

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void multiDownloadPhoto(final List<PhotoExt> photoExts) {
        mView.pending(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isSuccess = false;
                // Albums are recorded before the save attempt, so the album whose save failed is
                // still refreshed.
                Set<String> mAlbumIds = new HashSet<String>();
                try {
                    for (int i = 0; i < photoExts.size(); i++) {
                        Photo photo = photoExts.get(i).getPhoto();
                        AlbumRemoteApi.downloadPhoto(photo.getPhotoId(), mView.getAlbumOwner());
                        mAlbumIds.add(photo.getAlbumId());
                        // isSuccess reflects only the last attempted save. An empty selection
                        // never enters the loop and reports false.
                        isSuccess = LocalFileUtil.saveImageToGallery(photo, false, LocalPathUtil.getInstance().getEnv(), mView.getAlbumOwner());
                        if (!isSuccess) {
                            break;
                        }
                    }
                } catch (ResourceException e) {
                    Log.w(TAG, "multiDownloadPhoto Exception: ", e);
                    subscriber.onError(e);
                }

                // Runs after the loop whether it finished, broke early, or was interrupted by an
                // exception, as long as at least one photo was reached.
                if (!mAlbumIds.isEmpty()) {
                    //重新加载活动cover_photo
                    HttpCacheManager.getInstance().refresh();

                    //重新加载该相册列表
                    for (String id : mAlbumIds) {
                        PhotoCacheDao mCacheDao = new PhotoCacheDao(id);
                        if (mCacheDao != null) {
                            mCacheDao.refresh();
                        }
                    }
                }

                subscriber.onNext(isSuccess);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cleanPending();
                            String toastContent = ExceptionUtils.getExceptionMessage(e, R.string.cloudalbum_download_photo_failed);
                            mView.errorToast(toastContent);
                        }
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {

                        if (mView != null) {
                            mView.cleanPending();
                            mView.setMultDownloadDone(isSuccess);
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        this.mView = null;
        RxUtil.unsubscribeIfNotNull(mSubscriptions);
        RxUtil.unsubscribeIfNotNull(mPageRequestSubscriptions);
    }

    @Override
    public void patchAlbumInteractions(final String albumId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<AlbumInteraction>() {
            @Override
            public void call(Subscriber<? super AlbumInteraction> subscriber) {
                try {
                    AlbumInteraction mBean = AlbumRemoteApi.patchAlbumInteractions(albumId, mView.getAlbumOwner());
                    subscriber.onNext(mBean);
                } catch (ResourceException e) {
                    Log.w(TAG, "patchAlbumInteractions Exception: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<AlbumInteraction>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<AlbumInteraction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AlbumInteraction mBean) {
                        if (mView != null && mBean != null) {
                            mView.setAlbumInteractions(mBean);
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void postPraise(final String photoId, final PraiseAction action, final PhotoExt photoExt, final String currentPhotoId) {
        // Read on the calling thread before the background work starts, unlike the other methods,
        // which read the owner inside the task.
        final AlbumOwner owner = mView.getAlbumOwner();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    boolean isSuccess = PhotoPraiseHelper.postPraise(photoId, action, owner);
                    // The caches are refreshed whenever the photo's album id is known, whatever
                    // the praise call returned.
                    if (photoExt != null && photoExt.getPhoto() != null && !TextUtils.isEmpty(photoExt.getPhoto().getAlbumId())) {
                        //重新加载活动封面
                        HttpCacheManager.getInstance().refresh();
                        String albumId = photoExt.getPhoto().getAlbumId();

                        PhotoCacheDao bindCacheDao = new PhotoCacheDao(albumId);
                        if (bindCacheDao != null) {
                            bindCacheDao.refresh();
                        }
                    }
                    subscriber.onNext(isSuccess);
                } catch (ResourceException e) {
                    Log.w(TAG, "onPostPraise Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Boolean>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // A false result posts nothing. A true result posts true on the event bus
                        // only when currentPhotoId is non-empty and equals photoId, and false
                        // otherwise, so listeners can tell which case applied.
                        if (result) {
                            if (!TextUtils.isEmpty(currentPhotoId) && currentPhotoId.equals(photoId)) {
                                EventBus.postEvent("action_ispraise_photolist", Boolean.valueOf(true));
                            } else {
                                EventBus.postEvent("action_ispraise_photolist", Boolean.valueOf(false));
                            }
                        }
                    }
                });

        mSubscriptions.add(subscription);
    }


}
