/*
 * Draws a loading indicator: a ring bitmap that turns 10 degrees per frame about the view center
 * and, in the middle, a shell bitmap with a content bitmap drawn over it only below a sine-shaped
 * water line whose height follows the progress. onMeasure scales the bitmaps once to the measured
 * width and builds a wave table, and each onDraw shifts that wave sideways so the surface seems to
 * move. startLoading posts a runnable that invalidates every 60 ms until finishLoading, reaching
 * mMax or detaching ends the run, while updateProgress raises the water line. finishLoading hides
 * the view, optionally after a shrink-and-fade animation that then runs a callback.
 */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class NdLoading extends View {

    /**
     * Vertical baseline added to every wave sample; at 0 the sine swings around the water line
     * itself.
     */
    private static final int OFFSET_Y = 0;

    /**
     * Delay in milliseconds between refresh frames.
     */
    private static final int INVALIDATE_OFFSET = 60;
    private static final int MAX_PROGRESS = 100;

    /**
     * Pixels the wave moves sideways per drawn frame.
     */
    private static final int TRANSLATE_X_SPEED = 4;
    /**
     * Wave amplitude in pixels: samples range from -3 to 3.
     */
    private static final float STRETCH_FACTOR_A = 3;

    private int mCircleProgressResId = R.drawable.general_loading_nd_circle;
    private Bitmap mCircleProgressBitmap;
    private int mNdBackgroundResId = R.drawable.general_loading_nd_surface;
    private Bitmap mNdBackgroundBitmap;
    private int mNdForegroundResId = R.drawable.general_loading_nd_content;
    private Bitmap mNdForegroundBitmap;

    private int mProgress = 0;
    private int mMax = MAX_PROGRESS;
    private int mXCanvasTranslate = 0;
    private int mYCanvasTranslate = 0;
    private int mProgressUpdateOffset = 5;
    private float mRotateDegrees = 0;
    /**
     * True while idle; startLoading begins a run only when it is true.
     */
    private boolean mIsLoadingFinish = true;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Measured width divided by the ring bitmap's width; all three bitmaps are scaled by this
     * factor.
     */
    private float mScale;
    private Paint mPaint;
    private int mCenterCanvasWidth;
    private int mCenterCanvasHeight;
    private int mWaterHeight;

    private int mWaveXOffset;
    private int mWaveXOffsetSpeed;
    /**
     * mYPositions holds one sine sample per pixel column of the center canvas; mResetYPositions is
     * that table rotated by mWaveXOffset for the current frame.
     */
    private float[] mYPositions;
    private float[] mResetYPositions;
    private float mCycleFactorW;

    private AnimEndCommand mAnimEndCommand;

    /**
     * Set once the first measure has scaled the bitmaps, so later measures don't scale them again.
     */
    private boolean mIsInit;

    private DrawFilter mDrawFilter;

    public NdLoading(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs, defStyleAttr);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        boolean isAutoStart = false;
        // Only attributes set in XML are visited; a drawable given there is decoded at once, and
        // initView then decodes the default for any bitmap still null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NdLoading, defStyleAttr, 0);
        Resources res = getResources();

        int n = typedArray.getIndexCount();
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.NdLoading_circleProgress) {
                    mCircleProgressResId = typedArray.getResourceId(attr, R.drawable.general_loading_nd_circle);
                    mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
                } else if (attr == R.styleable.NdLoading_ndBackground) {
                    mNdBackgroundResId = typedArray.getResourceId(attr, R.drawable.general_loading_nd_surface);
                    mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
                } else if (attr == R.styleable.NdLoading_ndForegroundBitmap) {
                    mNdForegroundResId = typedArray.getResourceId(attr, R.drawable.general_loading_nd_content);
                    mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);
                } else if (attr == R.styleable.NdLoading_ndLoadingIndeterminate) {
                } else if (attr == R.styleable.NdLoading_ndLoadingAutoStart) {
                    isAutoStart = typedArray.getBoolean(R.styleable.NdLoading_ndLoadingAutoStart, false);
                }
            }
        }
        typedArray.recycle();
        initView();
        // Runs after initView so the bitmaps exist; startLoading proceeds because mIsLoadingFinish
        // starts true.
        if(isAutoStart) {
            startLoading();
        }
    }

    private void initView() {
        Resources res = getResources();
        if (mCircleProgressBitmap == null) {
            mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
        }
        if (mNdBackgroundBitmap == null) {
            mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
        }
        if (mNdForegroundBitmap == null) {
            mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);

        // Adds anti-aliasing and bitmap filtering to every draw, smoothing the rotated ring and
        // the scaled bitmaps.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * One full sine period spans the center canvas width: with width 100, column 25 gives
     * 3·sin(π/2) = 3 and column 75 gives -3. Because the period equals the width, the rotated
     * table joins without a step.
     */
    private void initWave() {
        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];
        mCycleFactorW = (float) ((2 * Math.PI) / mCenterCanvasWidth);
        for (int i = 0; i < mCenterCanvasWidth; ++i) {
            mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i));
        }
        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
    }

    private void calculatePositionY() {

        // Rotates the table left by mWaveXOffset: with length 100 and offset 4, slots 0 to 95 get
        // columns 4 to 99 and slots 96 to 99 get columns 0 to 3. The offset must stay below the
        // length.
        int copyLength = mYPositions.length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, copyLength);
        System.arraycopy(mYPositions, 0, mResetYPositions, copyLength, mWaveXOffset);
    }

    private Path calculateWave() {
        calculatePositionY();
        // Water height grows linearly with progress, plus 3 so the line clears the bottom by the
        // wave amplitude even at 0: height 90, progress 50 and mMax 100 give 90·50/100 + 3 = 48.
        // Multiplying before dividing keeps integer precision.
        mWaterHeight = mCenterCanvasHeight * mProgress / mMax + 3;

        float beginY = 0;

        float x;
        float y;
        Path path = new Path();
        for (int i = 0; i < mCenterCanvasWidth; ++i) {
            // Canvas y grows downward, so subtracting the water height from the bottom edge raises
            // the line as progress grows.
            y = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            x = i;
            if (i == 0) {
                beginY = y;  // record the start point
                path.moveTo(x, y);
                continue;
            }
            path.lineTo(x, y);
        }

        // Closes the shape along the bottom edge back to the first point, so the path encloses
        // everything under the wave line.
        x = mCenterCanvasWidth;
        y = mCenterCanvasHeight;
        path.lineTo(x, y);
        path.lineTo(0, y);
        path.lineTo(0, beginY);

        // Advances the wave for the next frame and wraps at the width, e.g. width 100 steps 0, 4,
        // …, 96, then 0.
        mWaveXOffset += mWaveXOffsetSpeed;
        if (mWaveXOffset >= mCenterCanvasWidth) {
            mWaveXOffset = 0;
        }
        return path;
    }

    /**
     * Each run requests a redraw and posts itself again after 60 ms while a run is active and
     * progress is below mMax; otherwise it marks loading finished, which lets startLoading begin a
     * new run.
     */
    private class RefreshProgressRunnable implements Runnable {

        private RefreshProgressRunnable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            synchronized (NdLoading.this) {
                invalidate();

                if (!mIsLoadingFinish && mProgress < mMax) {
                    postDelayed(this, INVALIDATE_OFFSET);
                } else {
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    /**
     * Created on the first start and dropped on detach; the same instance is reposted for every
     * frame.
     */
    RefreshProgressRunnable refreshProgressRunnable;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.setDrawFilter(mDrawFilter);
            canvas.translate(getPaddingLeft(), getPaddingRight());
            canvas.save();

            // The ring turns about the view center, and the save and restore around it keep the
            // rotation off the later drawing.
            canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);

            // Steps 10 degrees per drawn frame; 350 becomes 360, which exceeds 359 and resets to
            // 0, so a full turn takes 36 frames, about 2.2 s at one frame per 60 ms refresh.
            mRotateDegrees += 10;
            if (mRotateDegrees > 359) {
                mRotateDegrees = 0;
            }
            canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);

            canvas.restore();

            // Moves the origin to the top-left of the center canvas, so shell and content are
            // drawn centered.
            canvas.translate(mXCanvasTranslate, mYCanvasTranslate);

            canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);
            canvas.save();
            Path path = calculateWave();
            // Clipping to the wave path shows the content bitmap only below the water line, on top
            // of the shell.
            canvas.clipPath(path);
            canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片
     *
     * @param circleProgressResId 加载的圆形蓝色进度条,可以为0
     * @param ndBackgroundResId   nd的灰色壳,可以为0
     * @param ndForegroundResId   nd的蓝色内容,可以为0
     */
    public void setLoadingImage(@DrawableRes int circleProgressResId, @DrawableRes int ndBackgroundResId, @DrawableRes int ndForegroundResId) {

        Resources res = getResources();
        try {
            // A zero id keeps the current one; each bitmap is replaced in its own try, so a
            // missing resource leaves only that bitmap unchanged.
            mCircleProgressResId = circleProgressResId == 0 ? mCircleProgressResId : circleProgressResId;
            mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            mNdBackgroundResId = ndBackgroundResId == 0 ? mNdBackgroundResId : ndBackgroundResId;
            mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            mNdForegroundResId = ndForegroundResId == 0 ? mNdForegroundResId : ndForegroundResId;
            mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // initView decodes only bitmaps that are still null, and recreates the paint and draw
        // filter.
        initView();
    }

    public void startLoading() {
        // Ignored while a run is active, so repeated calls don't post extra frame loops.
        if (mIsLoadingFinish) {
            reStartLoading();
        }
    }

    /**
     * Resets progress, wave offset and rotation and posts the runnable without checking whether a
     * run is active.
     */
    public void reStartLoading() {
        this.setVisibility(View.VISIBLE);
        init();
        if (refreshProgressRunnable == null) {
            refreshProgressRunnable = new RefreshProgressRunnable();
        }
        post(refreshProgressRunnable);
    }

    /**
     * Setting the flag ends the loop at its next run, since the runnable then stops reposting. The
     * callback runs only on the animated path, after the animation ends; otherwise the view just
     * becomes GONE.
     */
    public void finishLoading(boolean needAnimDismiss, AnimEndCommand endCommand) {
        mIsLoadingFinish = true;
        mAnimEndCommand = endCommand;
        if (needAnimDismiss) {
            startEndAnim();
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a count into a percentage: previous 30 and total 120 give 0.25 and progress 25. Only a
     * rise triggers postInvalidate, and negatives clamp to 0. With total 0, a positive previous
     * gives Infinity, which casts to Integer.MAX_VALUE, and zero gives NaN, which casts to 0.
     */
    public void updateProgress(long previous, long total) {
        float value = (float) previous / total;
        int progress = (int) (value * 100);
        if (progress > mProgress) {
            postInvalidate();
        }
        mProgress = progress;
        if (mProgress < 0) {
            mProgress = 0;
        }
    }

    /**
     * 开始结束动画
     */
    private void startEndAnim() {
        AnimationSet animationSet = new AnimationSet(false);
        // Shrinks from full size to nothing about the view center while fading from opaque to
        // clear, both over 500 ms; AnimationSet(false) lets each keep its own interpolator.
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding here matters because, without fillAfter, the view returns to full size
                // and opacity when the animation ends.
                NdLoading.this.setVisibility(View.GONE);
                if (mAnimEndCommand != null) {
                    mAnimEndCommand.execute();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Prepares a new run; clearing mIsLoadingFinish is what keeps the refresh runnable reposting.
     */
    private void init() {
        mProgress = 0;
        mWaterHeight = 0;
        mWaveXOffset = 0;
        mRotateDegrees = 0;

        mIsLoadingFinish = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs layout params to be set. Only a wrap_content width is replaced, by the ring width
        // plus horizontal padding, and the width spec also serves as the height spec.
        ViewGroup.LayoutParams p = getLayoutParams();
        if (p.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mCircleProgressBitmap.getWidth() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        // Example: width 200 with a 100-pixel ring gives scale 2, so a 40x50 content bitmap makes
        // an 80x100 center canvas, offset by (200-80)/2 = 60 and, in a 200-high view, (200-100)/2
        // = 50.
        mScale = (float) getMeasuredWidth() / mCircleProgressBitmap.getWidth();
        mCenterCanvasWidth = (int) (mNdForegroundBitmap.getWidth() * mScale);
        mCenterCanvasHeight = (int) (mNdForegroundBitmap.getHeight() * mScale);
        // 为center canvas facial所在的画布上
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        // 若mScale不为1.0，就说明需要缩放
        if (!mIsInit) {
            if (mScale != 1.0F) {
                Bitmap old = mCircleProgressBitmap;
                // The ring is scaled to the view size and the content and shell to the center
                // canvas size; each old bitmap is recycled because it is no longer drawn.
                mCircleProgressBitmap = Bitmap.createScaledBitmap(old, mViewWidth, mViewHeight, true);
                old.recycle();

                old = mNdForegroundBitmap;
                mNdForegroundBitmap = Bitmap.createScaledBitmap(mNdForegroundBitmap, mCenterCanvasWidth, mCenterCanvasHeight, true); // 获取等比比例Bitmap
                old.recycle();

                old = mNdBackgroundBitmap;
                mNdBackgroundBitmap = Bitmap.createScaledBitmap(mNdBackgroundBitmap, mCenterCanvasWidth, mCenterCanvasHeight, true); // 获取等比比例Bitmap
                old.recycle();
            }
            mIsInit = true;
        }

        // Rebuilt on every measure, since the table length must equal the current center canvas
        // width.
        initWave();
    }

    @Override
    protected void onAttachedToWindow() {
        // Decodes again the bitmaps that onDetachedFromWindow freed; they come unscaled, so the
        // next measure scales them again.
        if (mCircleProgressBitmap == null || mNdBackgroundBitmap == null || mNdForegroundBitmap == null) {
            initView();
            mIsInit = false;
            requestLayout();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the bitmaps and stops the refresh loop, which ends the run so startLoading starts
        // a new one after reattaching; a draw before reattaching only logs an exception.
        if (mCircleProgressBitmap != null) {
            mCircleProgressBitmap.recycle();
            mCircleProgressBitmap = null;
        }
        if (mNdBackgroundBitmap != null) {
            mNdBackgroundBitmap.recycle();
            mNdBackgroundBitmap = null;
        }
        if (mNdForegroundBitmap != null) {
            mNdForegroundBitmap.recycle();
            mNdForegroundBitmap = null;
        }
        if (refreshProgressRunnable != null) {
            removeCallbacks(refreshProgressRunnable);
            refreshProgressRunnable = null;
            mIsLoadingFinish = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Callback that finishLoading's dismiss animation runs once it ends.
     */
    public interface AnimEndCommand {

        void execute();
    }

    /**
     * True until a run starts and again once it is finished, reaches mMax or the view is detached.
     */
    public boolean isLoadingFinish() {
        return mIsLoadingFinish;
    }
}
