/*
 * Loads the birthday user list in two stages: first from the in-memory cache or the local database
 * for today's date, then from the server. Each result goes to the view with a flag that says
 * whether it came from the server. A successful server load is written back to the cache, the
 * database and the avatar table. It then starts a background sync that drops avatar rows dated
 * before the update date, downloads remaining avatars not yet saved, and prefetches the list for
 * the day after. Every stage works on a new thread and delivers on the Android main thread. Only
 * the subscriptions from loadUsers and fetchRemoteUsers are kept in the composite that unsubscribe
 * releases.
 */
package com.nd.module_birthdaywishes.presenter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.presenter.UsersPresenter;
import com.nd.module_birthdaywishes.db.operators.AvatarInfoOperator;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.model.BirthdayWishesUser;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.sdk.date.BlessErrorMessageResolver;
import com.nd.module_birthdaywishes.sdk.date.DateUtils;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.date.SubscriptionUtils;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * birthdaywishes's users presenter implementation
 */
public class UsersPresenterImpl implements UsersPresenter {
    /**
     * Receives data, loading state and toast messages; it is only called from callbacks observed
     * on the main thread.
     */
    public UsersView view;
    /**
     * Holds the cache and server load subscriptions; the sync, prefetch and download chains are
     * not added here, so unsubscribe does not stop them.
     */
    public CompositeSubscription subscriptions;

    public UsersPresenterImpl(UsersView view) {
        this.view = view;
        // Must be set before any load, because loadUsers and fetchRemoteUsers both add to this
        // composite without a null check.
        this.subscriptions = SubscriptionUtils.ensureSubscription(this.subscriptions);
    }

    @Override
    public void unsubscribe() {
        // Once RxJava's CompositeSubscription is unsubscribed, anything added to it later is
        // unsubscribed at once, so loads started after this call do not deliver.
        SubscriptionUtils.unsubscribeQuietly((Subscription) this.subscriptions);
    }

    /**
     * Shows local data first when it exists, then always asks the server. A local hit reaches the
     * view through onNext; a miss or any failure goes through onError. Either path ends in
     * fetchRemoteUsers.
     */
    @Override
    public void loadUsers(final Context context) {
        // Used as the memory cache key and, parsed as a long, as the database key; a non-numeric
        // value makes parseLong throw, which is caught below and treated like a miss.
        final String today = DateUtils.today();
        this.subscriptions.add(
                Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
                    @Override
                    public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                        try {
                            // The memory cache is checked before the database. The database row is
                            // also keyed by current user id and channel, so different accounts or
                            // channels do not share a stored list.
                            BirthdayWishesUsers cachedUsers = CacheManager.getInstance().getUsers(today);
                            Log.i("Robin", "getBirthdayWishesUsers :: localNowTimeStamp-->" + today);
                            if (cachedUsers == null) {
                                cachedUsers = PreloadInfoOperator.queryBirthdayWishesUsers(
                                        context, Long.parseLong(today),
                                        UserUtils.getCurrentUidString(), CacheManager.getInstance().getChannelId());
                            }

                            // A list missing from both stores becomes an error, which sends
                            // onError down the remote path with checkErrorCode false.
                            if (cachedUsers != null) {
                                Log.i("BWUsersPresenterImpl", "get cached birthday users :: SUCCESS");
                                subscriber.onNext(cachedUsers);
                            } else {
                                subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_empty)));
                            }
                        } catch (Exception e) {
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesUsers>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The spinner is shown only on this path, where nothing is on screen; a
                        // cache hit keeps its data visible while the server refresh runs without
                        // it.
                        UsersPresenterImpl.this.view.loading(true);
                        fetchRemoteUsers(context, false);
                    }

                    @Override
                    public void onNext(BirthdayWishesUsers users) {
                        UsersPresenterImpl.this.view.setData(users, false);
                        fetchRemoteUsers(context, users != null);
                    }
                }));
    }

    /**
     * checkErrorCode is true only when cached data is already displayed; it decides whether status
     * codes 1001 and 1002 end the load without a toast.
     */
    private void fetchRemoteUsers(final Context context, final boolean checkErrorCode) {
        this.subscriptions.add(Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                try {
                    BirthdayWishesUsers users = BirthdayWishesApi.getBirthdayUsers();
                    if (users != null) {
                        Log.i("BWUsersPresenterImpl", "getBirthdayUsersRemote response, users no null");
                        if (users != null) {
                            // The server's update time, not today's date, keys both the cache
                            // entry and the database row, so loadUsers' today lookup hits only
                            // when the two format alike.
                            final String updateTimeStamp = DateUtils.formatDate(users.getUpdate_time());
                            //保存到缓存
                            CacheManager.getInstance().putUsers(updateTimeStamp, users);
                            Log.i("Robin", "getBirthdayUsersRemote :: updateTimeStamp-->" + updateTimeStamp);

                            // Runs before the database save, so avatar rows are written even when
                            // the save below fails.
                            cacheAvatars(users);

                            //添加到本地
                            try {
                                // A ResourceException here is only logged and the list is still
                                // delivered. A NumberFormatException from parseLong is not caught
                                // here: it reaches the outer catch, and the list is not delivered
                                // even though cache and avatar rows are already written.
                                PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, Long.parseLong(updateTimeStamp), users,
                                        UserUtils.getCurrentUidString(), CacheManager.getInstance().getChannelId());
                                Log.i("BWUsersPresenterImpl", "insertOrUpdateBirthdayWishesUsers success");
                            } catch (ResourceException e) {
                                Log.i("BWUsersPresenterImpl", "save cache BirthdayWishesUsers error", e);
                                e.printStackTrace();
                            }
                            // Delivered only after the cache, avatar and database writes, so the
                            // view's fresh data is already persisted.
                            subscriber.onNext(users);
                        } else {
                            subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_empty)));
                        }
                    } else {
                        subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_fail)));
                    }
                } catch (Exception e) {
                    // Catches everything thrown above, including parse errors, and passes it to
                    // onError.
                    Log.i("BWUsersPresenterImpl", "getBirthdayUsersRemote error1", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesUsers>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("BWUsersPresenterImpl", "getBirthdayUsersRemote error2", throwable);
                        // With cached data on screen, a ResourceException whose status code is
                        // 1002 or 1001 just stops the spinner. No toast is shown and the cached
                        // list stays; any other error falls through to the message chain.
                        if (checkErrorCode && throwable instanceof ResourceException
                                && (((ResourceException) throwable).getStatus() != null)
                                && ((((ResourceException) throwable).getStatus().getCode() == 1002)
                                || (((ResourceException) throwable).getStatus().getCode() == 1001))) {
                            UsersPresenterImpl.this.view.loading(false);
                            return;
                        }

                        String msg = BlessErrorMessageResolver.getErrorMessage(context, throwable);
                        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(throwable.getMessage())) {
                            msg = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(msg)) {
                            msg = context.getString(R.string.birthdaywishes_get_birthday_users_fail);
                        }
                        if (!TextUtils.isEmpty(msg))
                            UsersPresenterImpl.this.view.toast(msg);
                        UsersPresenterImpl.this.view.loading(false);
                    }

                    @Override
                    public void onNext(BirthdayWishesUsers users) {
                        if (users != null) {
                            // True marks the data as fresh from the server, unlike the false
                            // passed from loadUsers.
                            UsersPresenterImpl.this.view.setData(users, true);
                            // The sync is keyed on the server's update time, so "tomorrow" is the
                            // day after that update, not necessarily after the device's date.
                            syncAvatarsForDate(context, users.getUpdate_time());
                        }
                        UsersPresenterImpl.this.view.loading(false);
                    }
                }));
    }

    /**
     * Writes one avatar row per non-null user with download_state 0. The listener below sets it to
     * 1 after a save. The update time is the user's bless day, or an empty string when bless info
     * is missing; such rows never match the tomorrow check in syncAvatarsForDate. It is called
     * from worker threads and uses the application context for the database.
     */
    private void cacheAvatars(BirthdayWishesUsers users) {
        if (users != null && users.getItems() != null && !users.getItems().isEmpty()) {
            final List<BirthdayWishesAvatar> avatarList = new ArrayList<BirthdayWishesAvatar>();
            for (BirthdayWishesUser user : users.getItems()) {
                if (user != null) {
                    final BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                    avatar.setUser_id(user.getUser_id());
                    avatar.setAvatar_url(ImageLoaderUtils2.getAvatarDisplayUri(user.getUser_id()));
                    avatar.setDownload_state(0);
                    avatar.setUpdate_time(user.getBless_info() == null ? "" : user.getBless_info().getBless_day());
                    avatarList.add(avatar);
                }
            }

            AvatarInfoOperator.insertOrUpdateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(), avatarList);
        }
    }

    /**
     * Does the disk and database work on a worker thread and computes two flags. First is whether
     * avatars for tomorrow must be fetched; second is whether tomorrow's list is missing from the
     * database. The flags go to fetchUsersByDate on the main thread. uid and channelId are read
     * once here so both stages use the same keys.
     */
    private void syncAvatarsForDate(final Context context, final Date date) {
        final String tomorrow = DateUtils.formatTomorrow(date);

        final String uid = UserUtils.getCurrentUidString();
        final String channelId = CacheManager.getInstance().getChannelId();

        Observable.create(new Observable.OnSubscribe<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Boolean>> subscriber) {
                // Both default to true, so an empty avatar table means avatars and users are both
                // fetched.
                boolean needToFetchAvatars = true;
                boolean needToFetchUsers = true;
                //1.先把过期的头像删掉,并删除对应的缓存图片
                final List<BirthdayWishesAvatar> oldAvatars = AvatarInfoOperator.getBirthdayWishesAvatarByBeforeToday(context, date);
                if (oldAvatars != null && !oldAvatars.isEmpty()) {
                    ImageLoaderUtils2.deleteAvatarCache(oldAvatars);
                    AvatarInfoOperator.deleteBirthdayWishesAvatar(context, date);
                }

                //2.获取今天（包括今天）以后的头像取得现在头像的状态
                final List<BirthdayWishesAvatar> noneOldAvatars = AvatarInfoOperator.getBirthdayWishesAvatarTodayAndAfterDay(context, date);
                if (noneOldAvatars != null && !noneOldAvatars.isEmpty()) {
                    final Iterator<BirthdayWishesAvatar> iterator = noneOldAvatars.iterator();
                    needToFetchAvatars = true;
                    while (iterator.hasNext()) {
                        final BirthdayWishesAvatar noneOldAvatar = iterator.next();
                        if (noneOldAvatar != null) {
                            final File actualFile = ImageLoaderUtils2.getAvatarFile(noneOldAvatar.getUser_id());
                            // A row counts as done only when its file exists and its state is 1; a
                            // file without state 1, or state 1 without a file, stays in the list
                            // and is downloaded again.
                            if (null != actualFile && actualFile.exists() && noneOldAvatar.getDownload_state() == 1) {
                                iterator.remove();
                            }
                            //3.1 已有该天的头像时，不再需要获取头像
                            if (needToFetchAvatars && noneOldAvatar.getUpdate_time().equals(tomorrow)) {
                                needToFetchAvatars = false;
                            }
                        }
                    }
                    //3.2 下载获取到的未下载的头像(不管明天以后是否需要更新)
                    downloadAvatarList(context, noneOldAvatars);
                }

                //4.缓存是否有该天的数据
                needToFetchUsers = !PreloadInfoOperator.hasBirthdayWishesUsers(context, Long.parseLong(tomorrow), uid, channelId);

                // first is needToFetchAvatars and second is needToFetchUsers; onNext unpacks them
                // in that order.
                subscriber.onNext(new Pair<Boolean, Boolean>(needToFetchAvatars, needToFetchUsers));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors from the sync, such as parseLong failing on tomorrow, are dropped and
                    // no prefetch is made.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Pair<Boolean, Boolean> pair) {
                        if (pair != null) {
                            final boolean needToFetchAvatar = pair.first;
                            final boolean needToFetchUsers = pair.second;
                            // The request for tomorrow is made whatever the flags hold; they only
                            // decide what is done with the result.
                            fetchUsersByDate(context, tomorrow, needToFetchAvatar, needToFetchUsers, uid, channelId);
                        }
                    }
                });
    }

    /**
     * Fetches the list for the given date. The map step, running on the same new thread, stores
     * avatar rows and the list as the flags allow. The main-thread subscriber then starts avatar
     * downloads. Failures are only logged, since this is a background prefetch.
     */
    public void fetchUsersByDate(final Context context, final String tomorrow, final boolean needToFetchAvatar,
                                 final boolean needToFetchUsers, final String uid, final String channelId) {
        Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
            @Override
            public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
                try {
                    // A null response becomes an error carrying the failure string, which the
                    // subscriber only logs.
                    final BirthdayWishesUsers users = BirthdayWishesApi.getBirthdayUsersByDate(tomorrow);
                    if (users != null) {
                        subscriber.onNext(users);
                    } else {
                        subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_get_birthday_users_fail)));
                    }
                } catch (ResourceException e) {
                    Log.i("BWUsersPresenterImpl", "getBirthdayUsers: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<BirthdayWishesUsers, BirthdayWishesUsers>() {
            // Runs on the worker thread chosen by subscribeOn, so the database writes stay off the
            // main thread.
            @Override
            public BirthdayWishesUsers call(BirthdayWishesUsers users) {
                if (users != null) {
                    //cacheAvatars
                    if (needToFetchAvatar) {
                        cacheAvatars(users);
                    }

                    if (needToFetchUsers) {
                        try {
                            // Stored under tomorrow's date, which is the key
                            // hasBirthdayWishesUsers checks on the next sync; a failed write is
                            // only printed.
                            PreloadInfoOperator.insertOrUpdateBirthdayWishesUsers(context, Long.parseLong(tomorrow),
                                    users, uid, channelId);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Passes the list on unchanged so onNext can start downloads.
                return users;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BirthdayWishesUsers>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resolves a message the same way as fetchRemoteUsers, but only logs it;
                        // the user sees nothing.
                        String msg = BlessErrorMessageResolver.getErrorMessage(context, e);
                        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        }
                        Log.i("BWUsersPresenterImpl", "getBirthdayUsers: " + msg);
                    }

                    @Override
                    public void onNext(BirthdayWishesUsers users) {
                        // Downloads run only when tomorrow's avatar rows were just written;
                        // otherwise syncAvatarsForDate already queued the undownloaded rows.
                        if (needToFetchAvatar) {
                            downloadAvatars(context, users);
                        }
                    }
                });
    }

    /**
     * Subscribes without a scheduler, so items are handed out on the calling thread, here the main
     * thread. Each non-null user gets its own listener holding its id for the database update.
     */
    public void downloadAvatars(final Context context, final BirthdayWishesUsers users) {
        if (users != null && users.getItems() != null && !users.getItems().isEmpty()) {
            Observable.from(users.getItems()).subscribe(new Subscriber<BirthdayWishesUser>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(BirthdayWishesUser user) {
                    if (user != null) {
                        final String userId = user.getUser_id();
                        ImageLoaderUtils2.loadAvatarImage(userId, new AvatarLoadingListener(context, userId));
                    }
                }
            });
        }
    }

    /**
     * Same as downloadAvatars but driven by stored avatar rows; called from the sync worker
     * thread.
     */
    public void downloadAvatarList(final Context context, final List<BirthdayWishesAvatar> avatars) {
        if (avatars != null && !avatars.isEmpty()) {
            Observable.from(avatars).subscribe(new Subscriber<BirthdayWishesAvatar>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(BirthdayWishesAvatar avatar) {
                    if (avatar != null) {
                        final String userId = avatar.getUser_id();
                        ImageLoaderUtils2.loadAvatarImage(userId, new AvatarLoadingListener(context, userId));
                    }
                }
            });
        }
    }

    /**
     * Records a finished download by saving the image to external storage and setting the row's
     * state to 1. That pair is what syncAvatarsForDate checks to skip a row. A failed load falls
     * back to a direct download with the same save and update.
     */
    private class AvatarLoadingListener implements ImageLoadingListener {

        private Context context;
        private String userId;

        AvatarLoadingListener(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Without a user id there is no file or row to target, so the fallback is skipped.
            if (!TextUtils.isEmpty(userId)) {
                ImageLoaderUtils2.downloadAvatarAsync(userId, new ImageLoaderUtils2.AvatarDownloadCallback() {
                    @Override
                    public void onSuccess(String imageUri) {
                        ImageLoaderUtils2.saveAvatarToExternal(userId, imageUri);
                        // Same save-and-mark step as onLoadingComplete, so a fallback success also
                        // counts as downloaded.
                        AvatarInfoOperator.updateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(), userId, imageUri, 1);
                    }

                    @Override
                    public void onFailure(String imageUri) {
                    }
                });
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ImageLoaderUtils2.saveAvatarToExternal(userId, imageUri);
            // Saving before the update keeps the row from reading state 1 while its file is
            // missing.
            AvatarInfoOperator.updateBirthdayWishesAvatar(AppFactory.instance().getApplicationContext(), userId, imageUri, 1);

        }

        public void onLoadingProgress(long current, long count) {

        }
    }
}
