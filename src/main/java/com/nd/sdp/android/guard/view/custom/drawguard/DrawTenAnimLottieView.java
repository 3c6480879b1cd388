/*
 * Plays a Lottie draw animation and, as soon as it starts, fetches each guard's name, photo and
 * want-to-buy count in parallel. Each result is drawn into a composite card bitmap that replaces
 * one image asset of the running animation. setGuardInfos must run before start: it builds
 * layerMap, which maps a guard id to an asset id, and creates the thread pool that every per-guard
 * lookup subscribes on. Results reach the main thread in completion order, not list order, so each
 * one finds its layer through its id. doClose unsubscribes and stops the pool, and reset hides the
 * close button and empties layerMap.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.CommonList;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.model.dao.BuyDao;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.UserService;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 抽卡动画View
 */
public class DrawTenAnimLottieView extends RelativeLayout {
    private Context mContext;
    private ImageView mCloseIv;
    /**
     * Receives start, end and close callbacks; it may be null, and every call site checks for
     * that.
     */
    private DrawTenAnimLottieView.OnDrawTenAnimViewListener mListener;
    /**
     * Set only through setGuardInfos; the last element is the card that gets the extra label.
     */
    private List<GuardInfo> guardInfos;
    private BuyDao mBuyService = new BuyDao();
    /**
     * Replaced on every setGuardInfos call; getGuardInfoForOne subscribes each guard's lookup on
     * it, so it must exist before the animation starts.
     */
    private ExecutorService es;
    /**
     * Up to 16 guards are looked up concurrently; any more wait in the pool's queue.
     */
    static final int THREAD_POOL_SIZE = 16;
    private Paint blackPaint;
    private Paint redPaint;
    private Paint whitePaint;
    private Paint photoPaint;
    private DisplayImageOptions mOptions;

    /**
     * mExtra and its width are fixed in initRes, while mWant is rebuilt for every card drawn.
     */
    private int mExtraWidth;
    private String mExtra;
    private String mWant;

    /**
     * Holds the fetch subscription so that doClose can unsubscribe from results still pending.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The card is 140 px wide: a 140x190 photo area above two 40 px text rows, 140x270 in total.
     */
    private final static int DEFAULT_AVATAR_WIDTH = 140;
    private final static int DEFAULT_AVATAR_HEIGHT = 190;
    private final static int TEXT_AREA_HEIGHT = 40;
    private final static int PADDING_LEFT_RIGHT = 4;
    private final static int PADDING_BOTTOM = 6;

    private LottieAnimationView animationView;

    public DrawTenAnimLottieView(Context context) {
        this(context, null);

    }

    public DrawTenAnimLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawTenAnimLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * assetFolders is a field initializer, which Java runs after super() and before this method,
     * so the lookup below already finds its entry.
     */
    public void init(final Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guard_draw_ten_anim_view_lottie, this);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        animationView.setAnimation("data.json");
        animationView.setImageAssetsFolder(assetFolders.get("data.json"));
        mOptions = ImageLoaderConfig.getPhotoImageOptions(R.drawable.guard_photo_image_small);
        loadDefaultBitmap();
        initRes();

        // Starting the fetch inside onAnimationStart lets cards fill in while the animation plays;
        // the close button appears only once it ends.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mListener != null) {
                    mListener.onAnimStart();
                }
                startGetGuardNameAndPhotoAsync();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showCloseBtn(true);
                if (mListener != null) {
                    mListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        mCloseIv = (ImageView) findViewById(R.id.draw_closeIv);
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doClose();
            }
        });

        // Returning true consumes every touch, so views underneath this overlay receive none while
        // it is shown.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Text sizes are raw pixel values; the same sizes are used for measuring and drawing in
     * refreshHead.
     */
    private void initRes() {
        // 黑笔
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        blackPaint.setTextSize(26);
        blackPaint.setTypeface(Typeface.DEFAULT);
        blackPaint.setColor(Color.BLACK);
        // 红笔
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        redPaint.setTextSize(24);
        redPaint.setTypeface(Typeface.DEFAULT);
        redPaint.setColor(Color.RED);
        // 白笔
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        whitePaint.setTextSize(24);
        whitePaint.setTypeface(Typeface.DEFAULT);
        whitePaint.setColor(Color.WHITE);
        // photo
        photoPaint = new Paint();
        photoPaint.setDither(true);
        photoPaint.setFilterBitmap(true);
        mExtra = getResources().getString(R.string.guard_extra);
        // The extra label never changes, so it is measured once and reused to centre it on every
        // special card.
        mExtraWidth = (int) redPaint.measureText(mExtra);
    }

    /**
     * Without an earlier setGuardInfos call the fetch started by onAnimationStart returns at once
     * and no card is replaced.
     */
    public void start() {
        animationView.playAnimation();
    }


    private Map<Long, String> layerMap = new HashMap<Long, String>();

    /**
     * The last guard gets photo_0 and the others get photo_1 upward in list order; with ten
     * guards, index 9 maps to photo_0 and indices 0 to 8 map to photo_1 to photo_9. A repeated id
     * keeps the value of its last put, and a null or empty list leaves the map empty.
     */
    private void generateLayerMap() {
        layerMap = new HashMap<Long, String>();
        if (guardInfos == null || guardInfos.size() == 0) {
            return;
        }

        int specialIndex = guardInfos.size() - 1;
        String specialKey = "photo_0";
        layerMap.put(guardInfos.get(specialIndex).getId(), specialKey);
        for (int i = 0; i < specialIndex; i++) {
            String value = "photo_" + (i + 1);
            layerMap.put(guardInfos.get(i).getId(), value);
        }
    }

    /**
     * Maps the animation file to the assets folder that holds its image layers; it is filled by an
     * instance-initializer block of an anonymous HashMap subclass.
     */
    private final Map<String, String> assetFolders = new HashMap<String, String>() {
        {
            put("data.json", "Images/guard");
        }
    };

    /**
     * flatMap merges one observable per guard, and each of those subscribes on the pool. Results
     * therefore interleave in whatever order the lookups finish, and observeOn delivers them to
     * the main thread.
     */
    private void startGetGuardNameAndPhotoAsync() {
        if (guardInfos == null || guardInfos.size() == 0) {
            return;
        }

        Subscription sub = Observable.from(guardInfos)
                .flatMap(new Func1<GuardInfo, Observable<GuardResult>>() {
                    @Override
                    public Observable<GuardResult> call(GuardInfo guardInfo) {
                        return getGuardInfoForOne(guardInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GuardResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GuardResult guardResult) {
                        // The layer id is attached on the main thread from the current layerMap,
                        // keyed by the GuardInfo id that getGuardInfoForOne copied into the
                        // result.
                        guardResult.setLayerId(layerMap.get(guardResult.id));
                        refreshHead(guardResult);
                    }
                });
        subscriptions.add(sub);
    }

    private void showCloseBtn(boolean isShow) {
        if (isShow) {
            mCloseIv.setVisibility(VISIBLE);
        } else {
            mCloseIv.setVisibility(GONE);
        }
    }

    /**
     * shutdown lets the old pool finish tasks it has already queued while new lookups go to the
     * fresh pool.
     */
    public void setGuardInfos(List<GuardInfo> infos) {
        this.guardInfos = infos;
        generateLayerMap();
        if (es != null) {
            es.shutdown();
        }
        es = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    /**
     * Decodes a new bitmap from the bundled asset on every call, and closes the stream after
     * decoding.
     */
    private Bitmap loadDefaultBitmap() {
        Bitmap defaultBitmap;
        String path = "Images/guard/photo0.png";
        InputStream is = null;
        try {
            is = getContext().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        defaultBitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultBitmap;
    }

    /**
     * Carries one guard's fetched data from the pool thread to refreshHead; layerId stays null
     * until onNext sets it.
     */
    private class GuardResult {
        String layerId;
        long id;
        String name;
        Bitmap photo;
        int buyCount;

        public GuardResult(long id, String name, Bitmap photo, int buyCount) {
            this.id = id;
            this.name = name;
            this.photo = photo;
            this.buyCount = buyCount;
        }

        public void setLayerId(String layerId) {
            this.layerId = layerId;
        }
    }

    /**
     * 异步的去获取guard的id，name，photo信息
     *
     * @param info
     * @return
     */
    private Observable<GuardResult> getGuardInfoForOne(final GuardInfo info) {
        // Two ids are used here: getPeopleId drives the user, buyer and photo lookups, while getId
        // becomes the result id, the layer key and the guardid query value.
        return Observable.create(new Observable.OnSubscribe<GuardResult>() {
            @Override
            public void call(Subscriber<? super GuardResult> subscriber) {
                // id
                long id = info.getPeopleId();
                // name
                String name;
                try {
                    GuardUser user = UserService.getGuardUser(id);
                    // A missing user or a DaoException falls back to the people id as a string, so
                    // a name is always present.
                    name = user != null ? user.getShowName() : String.valueOf(id);
                    Log.d("DrawTenAnimLottieView", "getGuardInfoForOne  get name");
                } catch (DaoException e) {
                    name = String.valueOf(id);
                }

                // 想购买人数
                int buyCount = 0;
                try {
                    // buyCount is the getCount of the list returned for arguments 0 and 2; a
                    // DaoException leaves it at 0.
                    CommonList<BuyInfo> buyInfoCommonList = mBuyService.getPeopleByWantedUid("" + id, 0, 2);
                    buyCount = buyInfoCommonList.getCount();
                } catch (DaoException e) {
                }

                // photo
                String photoUri = ImageService.getInstance().getSmallImage(id);
                // With no photo URI the result is emitted at once with a null photo, which
                // refreshHead replaces with the default asset image.
                if (TextUtils.isEmpty(photoUri)) {
                    subscriber.onNext(new GuardResult(info.getId(), name, null, buyCount));
                    subscriber.onCompleted();
                } else {
                    photoUri = photoUri.concat("&guardid=").concat("" + info.getId());
                    final String finalName = name;
                    final int finalBuyCount = buyCount;
                    // Both the failure and the success callbacks emit a result and complete; on
                    // failure the photo is null.
                    ImageLoader.getInstance().loadImage(StringUtil.appendWebp(photoUri), mOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            subscriber.onNext(new GuardResult(info.getId(), finalName, null, finalBuyCount));
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            subscriber.onNext(new GuardResult(info.getId(), finalName, loadedImage, finalBuyCount));
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }

                        public void onLoadingProgress(long total, long current) {

                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.from(es));

    }

    /**
     * text=name[换行]显示“想购买人数+想购买”
     *
     * @param result
     */
    private void refreshHead(GuardResult result) {
        // Builds a 140x270 card: the photo is centre-cropped into the top 140x190, the name goes
        // in the first text row with baseline 190+40-6=224, and the second row, with baseline 264,
        // holds either the extra label or the want count.
        Bitmap b = result.photo;
        if (b == null) {
            b = loadDefaultBitmap();
        }
        String str = result.name;

        Bitmap bitmap = Bitmap.createBitmap(DEFAULT_AVATAR_WIDTH, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect src = new Rect(0, 0, DEFAULT_AVATAR_WIDTH, DEFAULT_AVATAR_HEIGHT);
        Rect dest = new Rect(0, 0, DEFAULT_AVATAR_WIDTH, DEFAULT_AVATAR_HEIGHT);
        Bitmap desB = zoomBitmap(b, DEFAULT_AVATAR_WIDTH, DEFAULT_AVATAR_HEIGHT);
        canvas.drawBitmap(desB, src, dest, photoPaint);

        // draw text
        int strWidth = (int) blackPaint.measureText(str);

        // The usable width is 140-2*4=132; a wider name is ellipsized to fit and drawn from x=4,
        // while a shorter one is centred, so a 60 px name starts at (140-60)/2=40.
        int canvasWidth = bitmap.getWidth() - PADDING_LEFT_RIGHT * 2;

        // 想购买
        int wantCount = result.buyCount;
        mWant = String.format(getResources().getString(R.string.guard_want_to_get_lottie), wantCount);
        int wantCountWidth = (int) redPaint.measureText(wantCount + "");
        int wantWidth = (int) whitePaint.measureText(mWant);

        if (strWidth > canvasWidth) {
            TextPaint textPaint = new TextPaint(blackPaint);
            str = TextUtils.ellipsize(str, textPaint, canvasWidth, TextUtils.TruncateAt.END).toString();
            canvas.drawText(str, PADDING_LEFT_RIGHT, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT - PADDING_BOTTOM, blackPaint);
        } else {
            canvas.drawText(str, (DEFAULT_AVATAR_WIDTH - strWidth) / 2, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT - PADDING_BOTTOM, blackPaint);
        }

        // 第十个人 显示额外得到
        if (result.layerId.equals("photo_0")) {
            canvas.drawText(mExtra, (DEFAULT_AVATAR_WIDTH - mExtraWidth) / 2, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT * 2 - PADDING_BOTTOM, redPaint);
        } else if (wantCount > 0) {
            // The red count and the white text are centred as one unit; with widths 14 and 80 the
            // count starts at (140-80-14)/2=23 and the text at 23+14=37.
            canvas.drawText(wantCount + "", (DEFAULT_AVATAR_WIDTH - wantWidth - wantCountWidth) / 2, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT * 2 - PADDING_BOTTOM, redPaint);
            canvas.drawText(mWant, (DEFAULT_AVATAR_WIDTH - wantWidth - wantCountWidth) / 2 + wantCountWidth, DEFAULT_AVATAR_HEIGHT + TEXT_AREA_HEIGHT * 2 - PADDING_BOTTOM, whitePaint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Swaps the image asset with this id in the Lottie animation for the composed card.
        animationView.updateBitmap(result.layerId, bitmap);
        // The source photo, whether loaded or the default, is recycled once it has been drawn into
        // the card.
        b.recycle();
    }

    /**
     * 缩放图片
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        // Scales and crops the image to fill w by h. For a wider source, such as 400x300 with a
        // 140x190 target, the scale is 190/300, about 0.633, and startX is (400-140*300/190)/2 =
        // (400-221)/2 = 89 in integer arithmetic. Only startX or startY columns or rows are
        // trimmed, so the result can be wider or taller than w by h; refreshHead draws just its
        // top-left 140x190 through its src rect. Any exception during createBitmap yields null.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float desRatio = 1.0f * w / h;
        float ratio = 1.0f * width / height;
        float scaleWidth = 0;
        float scaleHeight = 0;
        float startX = 0, startY = 0;
        Matrix matrix = new Matrix();

        if (ratio > desRatio) {
            scaleWidth = (float) h / height;
            scaleHeight = (float) h / height;
            startX = (width - w * height / h) / 2;
        } else if (ratio < desRatio) {
            scaleWidth = (float) w / width;
            scaleHeight = (float) w / width;
            startY = (height - h * width / w) / 2;
        } else {
            scaleWidth = (float) w / width;
            scaleHeight = (float) w / width;
        }
        matrix.postScale(scaleWidth, scaleHeight);

        int x = (int) startX;
        int y = (int) startY;
        int newW = (int) (width - startX);
        int newH = (int) (height - startY);
        Bitmap desBitmap = null;
        try {
            desBitmap = Bitmap.createBitmap(bitmap, x, y, newW, newH, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desBitmap;
    }

    /**
     * Returns this so that the setter can be chained.
     */
    public DrawTenAnimLottieView setListener(DrawTenAnimLottieView.OnDrawTenAnimViewListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Leaves guardInfos and the pool as they are; only the close button and the layer ids are
     * cleared.
     */
    public void reset() {
        showCloseBtn(false);
        layerMap = new HashMap<Long, String>();
    }

    /**
     * shutdownNow interrupts the running lookups; es is non-null only after setGuardInfos has been
     * called.
     */
    public void doClose() {
        if (mListener != null) {
            mListener.onClose();
        }
        subscriptions.clear();
        es.shutdownNow();
    }

    public void destroy() {

    }

    /**
     * The start and end calls come from the animator listener and the close call from the close
     * button's click listener.
     */
    public interface OnDrawTenAnimViewListener {
        void onAnimStart();

        void onAnimEnd();

        void onClose();
    }
}
