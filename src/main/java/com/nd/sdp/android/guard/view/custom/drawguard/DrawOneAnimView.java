/*
 * Plays a single-card draw as a chain of animations, each step started from the end callback of
 * the step before. start shrinks a fanned stack of five cards plus a belt toward deck size. The
 * fourth card (a FlipView) is then lifted while the others are hidden, drops back with a tilt,
 * flips to a DrawDetailView, zooms to full size and shows particles for two seconds. The deck and
 * card bitmap sizes fix the scale ratios and the lift distance. Child indices in mCardsRootRv are
 * hard-coded, so the add order, mirrored by mCardsViews, must be kept; reset restores it for a
 * replay and destroy releases the views.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DrawOneAnimView extends LinearLayout {
    /**
     * Number of card slots in the fan; together with the one belt this gives six children, indexed
     * 0 to 5, in mCardsRootRv.
     */
    private static final int CARDS_COUNT = 5;//总共5张卡共同执行动画

    private static final int CARDS_COUNT_PICK = 4;

    private Context mContext;

    private RelativeLayout mAnimFrameRv;
    private RelativeLayout mCardsRootRv;
    private RelativeLayout mDeckRootRv;
    private FlipView mFlipView;
    private RelativeLayout mFlipViewDefault;
    private DrawDetailView mDrawDetailView;

    private ParticleAnimView mParticleAnimView;

    private RelativeLayout.LayoutParams mCardParams;
    private RelativeLayout.LayoutParams mFlipCardParams;
    private RelativeLayout.LayoutParams mBeltImgParams;

    /**
     * Mirrors the child order of mCardsRootRv: plain card images at 0, 1, 2 and 4, the FlipView at
     * 3, the belt at 5. reset re-adds views from this list so the fixed indices used by the
     * animations stay valid.
     */
    private List<View> mCardsViews = new ArrayList<>();

    private Drawable mCardImageDrawable;

    /**
     * Deck-to-card bitmap size ratios set in initFrameAnimation; for example a 300 px wide card
     * and a 150 px wide deck give 0.5, the scale every card shrinks to.
     */
    private float mScaleRatioX = 0f;
    private float mScaleRatioY = 0f;

    /**
     * Taken from the small deck bitmap bounds; the height sets how far the chosen card is lifted
     * in step two.
     */
    private int mCardWidthAfterScale = 0;
    private int mCardHeightAfterScale = 0;

    private OnDrawOneAnimListener mListener;

    /**
     * Kept so destroy can cancel a pending particle stop.
     */
    private Subscription subscription;

    public DrawOneAnimView(Context context) {
        this(context, null);
    }

    public DrawOneAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawOneAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.guard_draw_one_anim_view, this);
        mContext = context;

        initFlipView();
        initFrameAnimation();
        initParticleAnimView();

        // Returning true consumes every touch that reaches this view, so touches do not fall
        // through to views beneath it while the sequence runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Builds the drawn card: its front is a centered card image and its back is the
     * DrawDetailView, rotating only about Y. Flip end starts the zoom step, and closing the detail
     * view goes to doClose. This must run before initFrameAnimation, which inserts mFlipView into
     * the stack.
     */
    private void initFlipView() {
        LinearLayout.LayoutParams zoomViewParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        zoomViewParams.gravity = Gravity.CENTER;
        RelativeLayout.LayoutParams defaultLayoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams defaultImgLayoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultImgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //card start
        mFlipViewDefault = new RelativeLayout(mContext);
        mFlipViewDefault.setLayoutParams(defaultLayoutParams);
        mFlipViewDefault.addView(getCardImageView(), defaultImgLayoutParams);
        //detail view
        mDrawDetailView = new DrawDetailView(mContext);
        mDrawDetailView.setLayoutParams(zoomViewParams);
        mDrawDetailView.setListener(new DrawDetailView.onDrawDetailViewListener() {
            @Override
            public void onClose() {
                doClose();
            }
        });
        //flip view
        mFlipView = new FlipView(mContext);
        mFlipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlipStart(FlipView view) {
            }

            @Override
            public void onFlipEnd(FlipView view) {
                doZoomAnim();
            }
        });
        mFlipView.setInterpolator(new DecelerateInterpolator());
        //设置多方向多状态
        mFlipView.setRotationXEnabled(false);
        mFlipView.setRotationYEnabled(true);
        mFlipView.setRotationZEnabled(false);
        mFlipView.setRotationReversed(true);
        // reset puts mFlipViewDefault in front, so the first toggleFlip reveals the detail view.
        mFlipView.setDrawable(mFlipViewDefault).setFlippedDrawable(mDrawDetailView).reset
                (mFlipViewDefault);
    }

    /**
     * Measures the bitmaps, then fills mCardsRootRv with the animated stack and mDeckRootRv with a
     * matching static stack shrunk to deck size.
     */
    private void initFrameAnimation() {
        mAnimFrameRv = (RelativeLayout) findViewById(R.id.anim_rv);
        mCardsRootRv = (RelativeLayout) findViewById(R.id.draw_card_root_rv);
        mDeckRootRv = (RelativeLayout) findViewById(R.id.draw_deck_root_rv);

        //获取卡背面图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated; the same options object is
        // reused for each measurement.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.guard_draw_icon_card, options);
        int cardWidth = options.outWidth;
        int cardHeight = options.outHeight;
        //获取卡牌堆尺寸
        BitmapFactory.decodeResource(getResources(), R.drawable.guard_draw_icon_deck_small,
                options);
        int deckWidth = options.outWidth;
        int deckHeight = options.outHeight;
        //获取scale
        mScaleRatioX = (float) deckWidth / cardWidth;
        mScaleRatioY = (float) deckHeight / cardHeight;
        //获取卡牌堆正背面尺寸
        BitmapFactory.decodeResource(getResources(), R.drawable.guard_draw_icon_deck_small,
                options);
        mCardWidthAfterScale = options.outWidth;
        mCardHeightAfterScale = options.outHeight;
        //构建卡牌和卡牌堆的布局
        mCardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFlipCardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlipCardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //布局padding
        int cardPaddingX = mContext.getResources().getDimensionPixelSize(R.dimen
                .guard_draw_one_card_padding_h);
        int cardPaddingY = mContext.getResources().getDimensionPixelSize(R.dimen
                .guard_draw_one_card_padding_v);

        // Every view gets the same total padding, five steps each way, but split by i, so its
        // image moves i steps right and i steps up from card 0. With a 10 px step, card 0 has left
        // 0 and right 50, while card 4 has left 40 and right 10, which fans the stack diagonally.
        for (int i = 0; i < CARDS_COUNT; i++) {
            //为将要被选中的面的生成dummyView
            if (i == 3) {
                mFlipView.setPadding(i * cardPaddingX, (CARDS_COUNT - i) * cardPaddingY,
                        (CARDS_COUNT - i) * cardPaddingX, i * cardPaddingY);
                mCardsRootRv.addView(mFlipView, mFlipCardParams);
                mCardsViews.add(mFlipView);
            } else {
                //卡牌布局动画的卡正面
                ImageView cardIv = getCardImageView();
                cardIv.setPadding(i * cardPaddingX, (CARDS_COUNT - i) * cardPaddingY, (CARDS_COUNT
                        - i) * cardPaddingX, i * cardPaddingY);
                //卡牌堆布局动画的卡背面
                ImageView deckIv = getCardImageView();
                deckIv.setPadding(i * cardPaddingX, (CARDS_COUNT - i) * cardPaddingY, (CARDS_COUNT
                                - i) * cardPaddingX,
                        i * cardPaddingY);
                //缓存view容器
                mCardsViews.add(cardIv);
                mCardsRootRv.addView(cardIv, mCardParams);

                // The deck stack gets the same padding, so its layout matches the card stack
                // before the deck root is scaled.
                mDeckRootRv.addView(deckIv, mCardParams);
            }
        }
        //底部条布局
        mBeltImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBeltImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        DrawOneBeltImageView beltImageView = new DrawOneBeltImageView(mContext);
        // Added after the five slots so the belt is child 5, the index doScaleIvAnim and
        // doExtraCardAnim expect.
        mCardsRootRv.addView(beltImageView, mBeltImgParams);
        //缓存view容器
        mCardsViews.add(beltImageView);

        DrawOneBeltImageView deckBeltImageView = new DrawOneBeltImageView(mContext);
        mDeckRootRv.addView(deckBeltImageView, mBeltImgParams);

        // Only the deck root is scaled directly; the card stack reaches this size through
        // doScaleIvAnim.
        mDeckRootRv.setScaleX(mScaleRatioX);
        mDeckRootRv.setScaleY(mScaleRatioY);
    }

    private void initParticleAnimView() {
        mParticleAnimView = (ParticleAnimView) findViewById(R.id.particle);
    }

    /**
     * Loads the card drawable once and gives every new ImageView that same instance.
     */
    private ImageView getCardImageView() {
        if (mCardImageDrawable == null) {
            mCardImageDrawable = mContext.getResources().getDrawable(R.drawable
                    .guard_draw_one_icon_card);
        }
        ImageView cardImageView = new ImageView(mContext);
        cardImageView.setImageDrawable(mCardImageDrawable);

        return cardImageView;
    }

    /**
     * Returns this so the call can be chained with setOnAnimListener.
     */
    public DrawOneAnimView start() {
        setBackgroundColor(getResources().getColor(R.color.guard_draw_one_flip_before_bg_color));
        //第一步：卡牌布局缩放动画
        doScaleIvAnim();
        return this;
    }

    /**
     * 卡牌堆缩放动画
     */
    public void doScaleIvAnim() {
        // Step one scales all six children of mCardsRootRv together from 1 to the deck ratios over
        // 800 ms. The loop bound is inclusive (i <= CARDS_COUNT), so the belt at index 5 shrinks
        // too.
        mAnimFrameRv.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<Animator>();

        long duration = 800;
        //五张卡牌及底部条
        for (int i = 0; i <= CARDS_COUNT; i++) {
            View cardIv = mCardsRootRv.getChildAt(i);

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, mScaleRatioX);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, mScaleRatioY);
            ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(cardIv, pvhX, pvhY);
            scaleAnim.setDuration(duration);
            animatorList.add(scaleAnim);
        }

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //第二步：上部卡牌下移
                doExtraCardAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * 额外卡牌移动动画
     */
    private void doExtraCardAnim() {
        //垂直平移
        FlipView flipCard = (FlipView) mCardsRootRv.getChildAt(3);
        // Step two relies on child 3 being mFlipView. It rises by 1.5 times the small deck height,
        // for example 300 px for a 200 px image, then drops back to 0 while rotationX goes 0, 50,
        // 0. play().before() runs the two 800 ms parts in sequence.
        AnimatorSet flipCardAnimSet = new AnimatorSet();
        ObjectAnimator flipAnim2 = ObjectAnimator.ofFloat(flipCard, "translationY", 0f,
                -mCardHeightAfterScale * 1.5f);
        //垂直平移+X轴翻转
        PropertyValuesHolder pDownY = PropertyValuesHolder.ofFloat("translationY",
                -mCardHeightAfterScale * 1.5f, 0);
        PropertyValuesHolder pRotationX = PropertyValuesHolder.ofFloat("rotationX", 0, 50f, 0);
        ObjectAnimator flipAnim3 = ObjectAnimator.ofPropertyValuesHolder(flipCard, pDownY,
                pRotationX);

        flipAnim2.setDuration(800);
        flipAnim3.setDuration(800);

        flipAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the lift ends, every other child (cards 0, 1, 2, 4 and belt 5) is hidden so
                // only the chosen card descends; the null checks skip indices that have no child.
                if (mCardsRootRv.getChildAt(5) != null) {
                    mCardsRootRv.getChildAt(5).setVisibility(View.GONE);
                }
                if (mCardsRootRv.getChildAt(4) != null) {
                    mCardsRootRv.getChildAt(4).setVisibility(View.GONE);
                }
                if (mCardsRootRv.getChildAt(2) != null) {
                    mCardsRootRv.getChildAt(2).setVisibility(View.GONE);
                }
                if (mCardsRootRv.getChildAt(1) != null) {
                    mCardsRootRv.getChildAt(1).setVisibility(View.GONE);
                }
                if (mCardsRootRv.getChildAt(0) != null) {
                    mCardsRootRv.getChildAt(0).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The set ends only after its last animator, so the flip starts once the card is back in
        // place.
        flipCardAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //第三步：开卡
                doFlipAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        flipCardAnimSet.play(flipAnim2).before(flipAnim3);
        flipCardAnimSet.start();
    }

    /**
     * 卡牌翻转动画
     */
    private void doFlipAnim() {
        // Step three shows both faces and flips the card; FlipView's onFlipEnd then calls
        // doZoomAnim.
        mDrawDetailView.setVisibility(View.VISIBLE);
        if (mFlipView != null) {
            mFlipView.setVisibility(VISIBLE);
            mFlipView.toggleFlip();
        }
    }

    /**
     * 卡牌缩放动画
     */
    private void doZoomAnim() {
        // Step four switches to the post-flip background and scales the FlipView from its current
        // size, the deck ratio left by step one, up to 1 over 450 ms. Its end starts the particles
        // and reports onAnimEnd, so onAnimEnd fires while particles are still showing.
        mDrawDetailView.setVisibility(VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.guard_draw_one_flip_after_bg_color));
        PropertyValuesHolder pX = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder pY = PropertyValuesHolder.ofFloat("scaleY", 1f);
        ObjectAnimator cardZoomAnim = ObjectAnimator.ofPropertyValuesHolder(mFlipView, pX, pY);
        cardZoomAnim.setDuration(450);
        cardZoomAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //第四步：展示特效
                doParticleAnim();
                if (mListener != null) {
                    mListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        cardZoomAnim.start();
    }

    /**
     * 展示粒子特效
     */
    private void doParticleAnim() {
        // Particles run for two seconds; the timer then stops and hides them on the main thread.
        mParticleAnimView.setVisibility(View.VISIBLE);
        mParticleAnimView.startAnim();

        final int particleShowTime = 2;

        subscription = Observable.timer(particleShowTime, TimeUnit.SECONDS).observeOn
                (AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mParticleAnimView != null) {
                            mParticleAnimView.stop();
                            mParticleAnimView.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs when the detail view reports close: hides and clears it, then notifies the listener. It
     * does not restore the card stack; reset does that.
     */
    public void doClose() {
        mDrawDetailView.setVisibility(GONE);
        mDrawDetailView.clear();
        if (mListener != null) {
            mListener.onClose();
        }
    }

    /**
     * Rebuilds the stack for another run. The FlipView returns to its front face at deck scale,
     * the other views return to scale 1, and all are re-added in mCardsViews order with their
     * original params. They are also made visible again, undoing the hiding from step two.
     */
    public void reset() {
        mFlipView.reset(mFlipViewDefault);
        mFlipView.setScaleX(mScaleRatioX);
        mFlipView.setScaleY(mScaleRatioY);

        mCardsRootRv.removeAllViews();

        // Keeps the FlipView at index 3 so it is re-added as child 3.
        mCardsViews.set(3, mFlipView);

        for (int i = 0; i < mCardsViews.size(); i++) {
            View view = mCardsViews.get(i);
            if (!(view instanceof FlipView)) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
            if (view instanceof DrawOneBeltImageView) {
                mCardsRootRv.addView(view, mBeltImgParams);
            } else if (view instanceof FlipView) {
                mCardsRootRv.addView(view, mFlipCardParams);
            } else {
                mCardsRootRv.addView(view, mCardParams);
            }
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Cancels the particle timer, stops the particles and detaches every card view. mFlipView
     * becomes null, so reset must not be called afterwards.
     */
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mParticleAnimView != null) {
            mParticleAnimView.stop();
        }
        mFlipView.removeAllViews();
        mFlipView = null;
        mCardsRootRv.removeAllViews();
        mDeckRootRv.removeAllViews();
        mCardsViews.clear();
        mCardImageDrawable = null;
    }

    /**
     * Passes the drawn guard's data to the detail view, the face revealed by the flip.
     */
    public void setGuardInfo(GuardInfo guardInfo) {
        mDrawDetailView.setInfo(guardInfo);
    }

    /**
     * onAnimStart fires when step one begins, onAnimEnd when the zoom finishes, and onClose after
     * the detail view closes.
     */
    public interface OnDrawOneAnimListener {
        void onAnimStart();

        void onAnimEnd();

        void onClose();
    }

    public DrawOneAnimView setOnAnimListener(OnDrawOneAnimListener listener) {
        mListener = listener;
        return this;
    }
}
