/*
 * Holds the shared builder state for loading one user's avatar, plus static helpers that clear
 * that avatar's cached copies. The setters store the uid, forced size, transformations, URL
 * factory and cache flag, then return the loader typed as its subclass, so a chain keeps the
 * subclass's own methods. with and withSync create the display and synchronous subclasses, which
 * read these fields when they run. Cache invalidation builds one URL per CsManager file size and
 * asks the shared image loader to drop each one. That work happens only when the returned
 * Observable is subscribed.
 */
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.common.ui.avatar.imageloader.AvatarImageLoaderInstance;
import com.nd.sdp.android.common.ui.avatar.imageloader.IAvatarImageLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarGet;
import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取头像的Loader
 *
 */
public class NDAvatarLoader<T extends NDAvatarLoader> {

    protected final Context mContext;
    /**
     * Kept as a string; the long setter converts with String.valueOf, so uid(42) and uid("42")
     * store the same value. It stays null until a uid setter is called.
     */
    protected String mUid;
    /**
     * When true, the subclasses invalidate every cached size for this uid before loading. Only the
     * constructor sets it to false, so a loader that is run again invalidates again.
     */
    protected boolean mInvalidateCache;
    /**
     * Zero or below means no forced size. The display then uses the view width, while the
     * synchronous getter passes this value to the URL factory unchanged.
     */
    protected int mForceSize;
    /**
     * Taken once from the per-context loader instance during construction.
     */
    protected final IAvatarImageLoader mAvatarImageLoader;

    /**
     * Defaults to the user avatar factory. It turns a uid and size into the URL, and it supplies
     * the id that the display stores on the view.
     */
    protected UrlFactory mUrlFactory;

    /**
     * Applied in insertion order. transform only appends, so repeated calls accumulate.
     */
    protected ArrayList<AvatarTransformation> mTransformations;

    /**
     * The same object as this, cast to T, so each setter can return the subclass type.
     */
    private T mInstance;

    /**
     * Protected, so loaders are created through with, withSync or a subclass constructor.
     */
    protected NDAvatarLoader(Context context) {
        mContext = context;
        mInvalidateCache = false;
        mUrlFactory = new UserAvatarUrlFactory();
        mTransformations = new ArrayList<>();

        mAvatarImageLoader = AvatarImageLoaderInstance.getInstance(context).getAvatarImageLoader();
        // This unchecked cast holds only when T is the subclass being constructed, as it is for
        // NDAvatarDisplay and NDAvatarGet.
        mInstance = (T) this;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置强制获得的size
     *
     * @param forceSize 强制获得的size
     * @return 返回当前Loader，以用来继续调用
     */
    public T forceSize(int forceSize) {
        // Stored as given; the display treats zero or below as not set.
        mForceSize = forceSize;
        return mInstance;
    }

    /**
     * 设置UID，返回支援连式调用
     *
     * @param uid 用户的UID
     * @return 返回当前Loader，以用来继续调用
     */
    public T uid(@NonNull String uid) {
        // The explicit check is needed because @NonNull is only an annotation and does not stop a
        // null at runtime.
        if (uid == null) {
            throw new IllegalArgumentException("UID cannot be null");
        }

        mUid = uid;
        return mInstance;
    }

    /**
     * 以long方式设置UID
     *
     * @param uid 用户的UID
     * @return 返回当前Loader，以用来继续调用
     */
    public T uid(long uid) {
        mUid = String.valueOf(uid);
        return mInstance;
    }

    /**
     * Appends in argument order after any earlier transformations, and duplicates are kept.
     */
    public T transform(AvatarTransformation... transformations) {
        Collections.addAll(mTransformations, transformations);
        return mInstance;
    }

    /**
     * 重新验证本地头像缓存
     *
     * @return 返回当前Loader，支持链式调用
     */
    public T invalidateCache() {
        // Only sets the flag; the invalidation itself runs when the subclass loads.
        mInvalidateCache = true;
        return mInstance;
    }

    /**
     * 修改URLFactory
     *
     * @param urlFactory 需要修改的新URLFactory，如果为NULL则不改变
     * @return 返回当前Loader，支持链式调用
     */
    public T urlFactory(UrlFactory urlFactory) {
        // A null argument keeps the current factory instead of clearing it.
        if (urlFactory != null) {
            mUrlFactory = urlFactory;
        }

        return mInstance;
    }

    /**
     * Avatar加载器构造器
     *
     * @param context the {@link Context}
     * @return {@link NDAvatarDisplay}
     */
    public static NDAvatarDisplay with(Context context) {
        // Each call returns a fresh loader, so no state is shared between chains.
        return new NDAvatarDisplay(context);
    }

    /**
     * Avatar加载器构造器，可以同步操作
     *
     * @param context the {@link Context}
     * @return {@link NDAvatarGet}
     */
    public static NDAvatarGet withSync(Context context) {
        return new NDAvatarGet(context);
    }

    /**
     * 重新验证本地当前用户头像缓存，同步方法
     *
     * @param context the {@link Context}
     * @return True: 验证完毕
     */
    public static boolean invalidateCurrentUserAvatar(Context context) {
        // Always uses the default user factory, so URLs built by a custom factory are not
        // invalidated here.
        UrlFactory urlFactory = new UserAvatarUrlFactory();
        long uid = UCManager.getInstance().getCurrentUserId();

        // toBlocking().first() subscribes and waits on the calling thread until the invalidation
        // emits. When it completes normally the result is true.
        return forceInvalidateCache(context, String.valueOf(uid), urlFactory).toBlocking().first();
    }

    /**
     * 重新验证本地指定用户头像缓存
     *
     * @param context the {@link Context}
     * @param uid     用户的UID
     */
    public static void invalidateUserAvatar(Context context, @NonNull String uid) {
        if (uid == null) {
            throw new IllegalArgumentException("UID cannot be null");
        }

        UrlFactory urlFactory = new UserAvatarUrlFactory();
        // Blocks in the same way as invalidateCurrentUserAvatar; the emitted value is discarded.
        forceInvalidateCache(context, uid, urlFactory).toBlocking().first();
    }

    public static void invalidateUserAvatar(Context context, long uid) {
        invalidateUserAvatar(context, String.valueOf(uid));
    }

    /**
     * 重新验证本地指定头像缓存
     *
     * @param context    the {@link Context}
     * @param uid        用户的ID
     * @param urlFactory 指定的urlFactory
     */
    public static void invalidateAvatar(Context context, @NonNull String uid, @NonNull UrlFactory urlFactory) {
        if (uid == null) {
            throw new IllegalArgumentException("UID cannot be null");
        }
        if (urlFactory == null) {
            throw new IllegalArgumentException("UrlFactory cannot be null");
        }

        // Blocks until every file size has been processed, then logs the emitted value.
        boolean result = forceInvalidateCache(context, uid, urlFactory).toBlocking().first();
        Log.d("NDAvatarLoader", "result:" + result);
    }

    public static void invalidateAvatar(Context context, long uid, @NonNull UrlFactory urlFactory) {
        invalidateAvatar(context, String.valueOf(uid), urlFactory);
    }

    /**
     * Looks up the loader for the context on each call instead of keeping it.
     */
    public static AvatarTransformation getCircleTransformation(Context context) {
        return AvatarImageLoaderInstance.getInstance(context).getAvatarImageLoader().getCircleCropTransformation();
    }

    /**
     * Nothing runs when the Observable is created. The loop runs on whichever thread subscribes:
     * the IO scheduler in the display chain, or the caller's thread for the blocking helpers.
     */
    protected static Observable<Boolean> forceInvalidateCache(Context context, String uId, UrlFactory urlFactory) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Iterates every file size the content service defines, so the cached copy at each
                // of those sizes is dropped.
                CsManager.CS_FILE_SIZE[] csFileSizes = CsManager.CS_FILE_SIZE.values();

                for (CsManager.CS_FILE_SIZE csFileSize : csFileSizes) {
                    String url = urlFactory.getUrl(uId, csFileSize.getSize());

                    AvatarImageLoaderInstance.getInstance(context).getAvatarImageLoader().invalidCache(url);

                }

                // Emits a single true after the loop, then completes.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
