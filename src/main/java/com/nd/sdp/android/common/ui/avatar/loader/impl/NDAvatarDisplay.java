/*
 * Loads an avatar into an ImageView asynchronously and can reload it whenever the host activity
 * resumes. into cancels any earlier request stored on the view and builds the transformation list.
 * It then runs an Rx chain: optional cache invalidation on the IO scheduler, then the view width
 * read on the main thread, waiting for layout if the width is still zero. The width or forced size
 * is mapped to a service size, and the image loader is called with the resulting URL. The
 * Subscription is kept as a view tag so the next into on that view can cancel it. When the factory
 * id matches a fixed string and the uid is the current user's, the loader registers with a shared
 * ListenerFragment, whose resume callback calls into again.
 */
package com.nd.sdp.android.common.ui.avatar.loader.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.R;
import com.nd.sdp.android.common.ui.avatar.compat.ListenerFragment;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.AvatarTransformation;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Avatar
 *
 */
public class NDAvatarDisplay extends NDAvatarLoader<NDAvatarDisplay> implements ListenerFragment.OnFragmentResume {

    /**
     * Fragment tag used to find one shared ListenerFragment per activity, so every display in that
     * activity registers with the same fragment.
     */
    private static final String TAG_SDP_AVATAR_FRAGMENT = "sdp_avatar_fragment";
    /**
     * The view from the last into call; onResume reloads into it.
     */
    private ImageView mImageView;

    /**
     * 禁止自动刷新生命周期
     */
    private boolean mDisableAutoRefresh = false;
    /**
     * While false, a circle crop is inserted ahead of all user transformations.
     */
    private boolean mNoCircle = false;

    /**
     * Records that clickListener was called, so even a null listener still replaces the view's
     * existing click listener with one that does nothing.
     */
    private boolean isSetClickListener = false;
    /**
     * ClickListener
     */
    private OnAvatarClickListener mOnClickListener = null;
    /**
     * Shown while loading. The constructor sets a default, and placeHolder replaces it.
     */
    private Drawable mPlaceHolder;

    /**
     * 创建头像显示器
     *
     * @param context the {@link Context}
     */
    public NDAvatarDisplay(Context context) {
        super(context);

        mPlaceHolder = CommonSkinUtils.getDrawable(R.drawable.common_ui_avatar_ic_circle_default);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置默认显示图片
     */
    public NDAvatarDisplay placeHolder(Drawable placeHolder) {
        // The value is stored as given, including null, and passed on to the image loader.
        this.mPlaceHolder = placeHolder;
        return this;
    }

    /**
     * 不需要剪切为圆形
     */
    public NDAvatarDisplay noCircle() {
        this.mNoCircle = true;
        return this;
    }

    /**
     * 设置Click监听器, 如果ImageView设置过OnClickListener，则由此方法设置的OnClickListener会覆盖上次设置的那个
     */
    public NDAvatarDisplay clickListener(OnAvatarClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        this.isSetClickListener = true;
        return this;
    }

    /**
     * 禁止自动刷新生命周期
     */
    public NDAvatarDisplay disableAutoRefresh() {
        // listenOnResume then returns before either branch, so it also leaves in place any
        // listener that an earlier into registered on the same view.
        this.mDisableAutoRefresh = true;
        return this;
    }

    /**
     * Calling this again on the same view first cancels the pending request, so only the latest
     * load reaches the image loader.
     */
    public void into(ImageView imageView){
        mImageView = imageView;

        // The tag holds the Subscription from the previous into on this view, if there was one.
        Object o = imageView.getTag(R.id.sdp_common_avatar_imageview_request_tag);
        if(o != null){
            Subscription subscription = (Subscription) o;
            subscription.unsubscribe();
        }

        // Works on a copy so the circle crop is not added to mTransformations, which would stack
        // one more crop on each resume reload. Example: transform(a, b) without noCircle gives
        // [circle, a, b].
        List<AvatarTransformation> transformations = new ArrayList<AvatarTransformation>(mTransformations);
        if (!mNoCircle) {
            transformations.add(0, mAvatarImageLoader.getCircleCropTransformation());
        }

        AvatarTransformation[] bitmapTransformations = transformations.toArray(new AvatarTransformation[transformations.size()]);

        // Set before listenOnResume, which reads this tag back to decide whether to register for
        // resume.
        imageView.setTag(R.id.sdp_common_avatar_imageview_tag, mUrlFactory.getId());

        // Without clickListener, the view's existing listener is left untouched.
        if (isSetClickListener) {
            imageView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // Reads mUid and mUrlFactory at click time, so later changes to this
                        // loader show up in the callback.
                        mOnClickListener.onAvatarClick(v, mUid, mUrlFactory);
                    }
                }
            });
        }

        // Runs synchronously, before the asynchronous load starts, and uses the tag set above.
        listenOnResume();

        // The Subscription is stored on the view below; unsubscribing it stops the remaining
        // steps, including the final loadImage call.
        Subscription subscription = Observable.just(imageView)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ImageView,  Observable<ImageView>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<ImageView> call(final ImageView imageView) {
                        // When invalidation was requested, the view is passed on only after every
                        // cached size has been dropped, and that work runs on the IO thread.
                        if (mInvalidateCache){
                            return forceInvalidateCache(mContext, mUid, mUrlFactory)
                                    .map(new Func1<Boolean, ImageView>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public ImageView call(Boolean aBoolean) {
                                            return imageView;
                                        }
                                    });
                        }else {
                            return Observable.just(imageView);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ImageView, Observable<Integer>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Integer> call(final ImageView imageView) {
                        // A laid-out view gives its width at once, while a zero width means layout
                        // has not happened yet.
                        if(imageView.getWidth() > 0){
                            return Observable.just(imageView.getWidth());
                        }else {

                            return Observable.create(new Observable.OnSubscribe<Integer>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(final Subscriber<? super Integer> subscriber) {
                                    // Waits for the first pre-draw that has a non-zero width,
                                    // emits that width once, then removes the listener. Returning
                                    // true lets every draw proceed.
                                    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public boolean onPreDraw() {
                                            int width = imageView.getWidth();
                                            if (width != 0) {
                                                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                                subscriber.onNext(width);
                                                subscriber.onCompleted();
                                            }
                                            return true;
                                        }
                                    });
                                }
                            });
                        }
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Integer call(Integer viewSize) {
                        // A forced size overrides the view width, and zero or below means none.
                        // Example: forceSize(200) on a view 96 pixels wide maps 200, not 96,
                        // through getSizeFromWidth.
                        if (mForceSize <= 0){
                            return Utils.getSizeFromWidth(viewSize).getSize();
                        }else {
                            return Utils.getSizeFromWidth(mForceSize).getSize();
                        }
                    }
                })
                .subscribe(new Action1<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Integer size) {

                        // Builds the URL for the mapped size and passes the placeholder, view and
                        // transformations to the image loader.
                        mAvatarImageLoader.loadImage(mContext, mUrlFactory.getUrl(mUid, size),
                                mPlaceHolder, imageView, bitmapTransformations);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; this path does not set a placeholder or retry.
                        throwable.printStackTrace();
                    }
                });
        // Saved so the next into on this view can unsubscribe it.
        mImageView.setTag(R.id.sdp_common_avatar_imageview_request_tag, subscription);
    }

    /**
     * 注册一个fragment以进行监听 onResume
     */
    private void listenOnResume() {
        // With auto refresh disabled, nothing is registered or removed.
        if (mDisableAutoRefresh) {
            return;
        }
        //设置头像刷新
        if ("com.nd.sdp.common.avatar.user".equals(mImageView.getTag(R.id.sdp_common_avatar_imageview_tag))
                && mUid.equals(String.valueOf(UCManager.getInstance().getCurrentUserId()))) {

            // A listener that an earlier into registered for this view, possibly from a different
            // loader object.
            Object o = mImageView.getTag(R.id.sdp_common_avatar_imageview_listener_tag);

            FragmentActivity activity = getActivityFromView(mImageView);
            if (activity != null) {
                ListenerFragment fragmentByTag = (ListenerFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_SDP_AVATAR_FRAGMENT);

                // Unregisters the previous loader, so one view triggers only one reload per
                // resume.
                if (fragmentByTag != null && o != null && o instanceof ListenerFragment.OnFragmentResume) {
                    fragmentByTag.removeOnFragmentResume((ListenerFragment.OnFragmentResume) o);
                }

                // The first display in this activity creates the shared fragment.
                // commitAllowingStateLoss lets the add run even after the activity has saved its
                // state, at the cost that the add may be lost on restore.
                if (fragmentByTag == null) {
                    fragmentByTag = new ListenerFragment();

                    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragmentByTag, TAG_SDP_AVATAR_FRAGMENT).commitAllowingStateLoss();
                }

                // Registers this loader, with its current settings, as the object to reload on
                // resume.
                fragmentByTag.addOnFragmentResume(this);

                // Stored so the next into on this view can find this loader and remove it.
                mImageView.setTag(R.id.sdp_common_avatar_imageview_listener_tag, this);
            }
        } else {
            // The view no longer shows the current user's avatar, so any resume listener left by
            // an earlier into is removed.
            Object o = mImageView.getTag(R.id.sdp_common_avatar_imageview_listener_tag);
            if (o != null && o instanceof ListenerFragment.OnFragmentResume) {
                FragmentActivity activity = getActivityFromView(mImageView);
                if (activity != null) {
                    ListenerFragment fragmentByTag = (ListenerFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG_SDP_AVATAR_FRAGMENT);

                    if (fragmentByTag != null) {
                        fragmentByTag.removeOnFragmentResume((ListenerFragment.OnFragmentResume) o);
                        mImageView.setTag(R.id.sdp_common_avatar_imageview_listener_tag, null);
                    }
                }
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until a FragmentActivity is found. It
     * returns null when the chain ends without one, and callers then skip registration.
     */
    private FragmentActivity getActivityFromView(View view) {
        Context context = view.getContext();

        FragmentActivity activity = null;

        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                activity = (FragmentActivity) context;
                break;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return activity;
    }

    @Override
    public void onResume() {
        // Reloads into the last view with the same settings, including cache invalidation if it
        // was requested.
        into(mImageView);
    }

    /**
     * Receives the clicked view together with the loader's uid and URL factory as they are at
     * click time.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(View v, String uid, UrlFactory urlFactory);
    }
}
