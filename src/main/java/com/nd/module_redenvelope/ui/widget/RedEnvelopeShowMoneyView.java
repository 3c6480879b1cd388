/*
 * Shows the amount and wish text of an opened red envelope, playing a lottie cover animation
 * alongside a fade-and-scale pop of the amount block. Construction inflates the layout and looks
 * up the text views, and onFinishInflate then hides the amount block and loads the lottie asset.
 * Callers fill in the amount and wishes, then call startAnimator to run both animations. The
 * registered listener gets onInFlateViewDone when the pop ends, and recycle cancels whatever is
 * still running.
 */
package com.nd.module_redenvelope.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.module_redenvelope.R;
import com.nd.module_redenvelope.sdk.payment.EmoneyPaymentManager;
import com.nd.module_redenvelope.ui.utils.WishTextUtils;

/**
 * 展示红包金额(金额弹出动画与lottie动画)
 */
public class RedEnvelopeShowMoneyView extends RelativeLayout {

    private static final String TAG = "RedEnvelopeShowMoneyView";

    private TextView mTvAmount;
    private TextView mTvAmountUnit;
    private View mLlAmount;
    private TextView mTvWishes;
    private LottieAnimationView mImageCover;
    private InflateViewLintener inflateViewLintener;            // 点击开红包后显示红包内容的view是否加载成功监听器
    /**
     * Built on the first setShakeAnimator call and reused afterwards, so later calls replay the
     * same animators on the view they were first built for.
     */
    private AnimatorSet mAnimatorShake;

    public RedEnvelopeShowMoneyView(Context context) {
        super(context);
        init(context);
    }

    public RedEnvelopeShowMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedEnvelopeShowMoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children here, so the lookups in
        // initViews find them at once.
        inflate(context, R.layout.redenvelope_show_money_view, this);
        initViews();
    }

    private void initViews() {
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mLlAmount = findViewById(R.id.ll_amount);
        mTvWishes = (TextView) findViewById(R.id.tv_wishes);
        mTvAmountUnit = (TextView) findViewById(R.id.tv_amount_unit);
    }

    private void setShakeAnimator(View shakeView) {
        // Made visible first because onFinishInflate left the block INVISIBLE; the animator then
        // starts it at alpha 0 and scale 0.7.
        shakeView.setVisibility(View.VISIBLE);
        if (mAnimatorShake == null) {
            mAnimatorShake = new AnimatorSet();
            // The value arrays are keyframes spread evenly over the interpolated progress, so
            // alpha reaches 1 a third of the way in, and scale overshoots to 1.1 at two sixths
            // before settling at 1.0 with a small 1.02 bump.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(shakeView, "alpha", 0.0f, 1.0f, 1.0f, 1.0f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(shakeView, "scaleX", 0.7f, 1.05f, 1.1f, 1.0f, 1.0f, 1.02f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(shakeView, "scaleY", 0.7f, 1.05f, 1.1f, 1.0f, 1.0f, 1.02f, 1.0f);
            mAnimatorShake.playTogether(alpha, scaleX, scaleY);
            mAnimatorShake.setDuration(750);
            mAnimatorShake.setInterpolator(new BounceInterpolator());
        }
        mAnimatorShake.start();
        mAnimatorShake.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (inflateViewLintener != null)
                    inflateViewLintener.onInFlateViewDone();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        // Hidden until startAnimator pops it in; INVISIBLE keeps its layout space, so the layout
        // does not shift when the block appears.
        mLlAmount.setVisibility(INVISIBLE);

        mImageCover = (LottieAnimationView) findViewById(R.id.img_cover);
        // 初始化lottie动画框架的一些参数信息
        mImageCover.setAnimation("redenvelopel_open_redpackets_gold.json", LottieAnimationView.CacheStrategy.Weak);
        mImageCover.setImageAssetsFolder("images/");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }


    /**
     * 回收动画资源
     */
    public void recycle() {
        // mImageCover is only set in onFinishInflate, so it stays null when the view is built in
        // code rather than from XML.
        if (mImageCover != null) {
            if (mImageCover.isAnimating()) {
                mImageCover.cancelAnimation();
            }
        }
        // Cancelling an Animator also delivers onAnimationEnd, so a running pop still reports
        // onInFlateViewDone to the listener.
        if (mAnimatorShake != null) mAnimatorShake.cancel();
    }

    public void setOnInflateViewFailedLintener(InflateViewLintener inflateModuleMoneyLintener) {
        this.inflateViewLintener = inflateModuleMoneyLintener;
    }

    public void setTvAmount(String amount) {
        mTvAmount.setText(amount);
        // The unit label is always reset from EmoneyPaymentManager.walletEmoneyName together with the amount.
        mTvAmountUnit.setText(EmoneyPaymentManager.walletEmoneyName);
    }

    public void setTvWises(String wises) {
        WishTextUtils.setWishText(mTvWishes,wises);
    }

    /**
     * 开红包开启动画
     */
    public void startAnimator() {
        // Both animations start together; the lottie cover is skipped when onFinishInflate never
        // ran, while the amount pop always plays.
        if (mImageCover != null)
            mImageCover.playAnimation();
        setShakeAnimator(mLlAmount);
    }

    /**
     * Within this class only onInFlateViewDone is called, from the end of the amount pop
     * animation.
     */
    public interface InflateViewLintener {
        void onInFlateViewDone(); // 成功

        void onInFlateViewFailed(); // 失败
    }
}
