/*
 * Arranges children in rows that wrap when the next child would not fit. Rows run left to right,
 * or right to left when StoreUtils reports an Arabic locale. onMeasure measures each visible
 * child, counts row breaks and stores in mHeight a single row height (the tallest child plus
 * PAD_V). onLayout reuses that height for every row, so layout relies on a measure pass having run
 * first. Children are separated horizontally by PAD_H and sit at the top of their row.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.util.StoreUtils;
import com.nd.sdp.imapp.fix.Hack;

public class FlowLayout extends ViewGroup {
    /**
     * Extra vertical space added to each row's height; PAD_H is the horizontal gap after each
     * child.
     */
    private final static int PAD_V = 30;
    private final static int PAD_H = 2;
    private int mHeight;


    public FlowLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        assert widthMode!=MeasureSpec.UNSPECIFIED;

        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();

        int lineHeight = 0;

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        int rows = 0;

        // Children may be as tall as the available height only when the parent passes AT_MOST;
        // under EXACTLY or UNSPECIFIED they are measured with no height limit.
        int childHeightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec(heightSpaceSize, MeasureSpec.AT_MOST) :
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(widthSpaceSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

                int childw = child.getMeasuredWidth();
                // lineHeight is never reset, so it and mHeight both end up as the tallest child
                // over all rows plus PAD_V.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + PAD_V);
                mHeight = Math.max(mHeight, lineHeight);

                // With widthSpaceSize 300, no padding and three 100px children, x goes 0, 102,
                // 204, and the third child wraps because 204 + 100 > 300, making rows 1.
                if (xPos + childw > widthSpaceSize) {
                    xPos = getPaddingLeft();
                    rows++;
                }
                xPos += childw + PAD_H;
            }
        }
        // Content height is the top padding plus rows times mHeight, with one more mHeight added
        // below for the last row. For example, one break and 40px children give 70 + 70 = 140,
        // then 145 after the extra 5. Under EXACTLY, the spec height minus vertical padding is
        // kept.
        yPos += rows * mHeight;
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        if (modeH == MeasureSpec.UNSPECIFIED) {
            heightSpaceSize = mHeight + yPos;
        } else if (modeH == MeasureSpec.AT_MOST) {
            if ((mHeight + yPos) < heightSpaceSize) {
                heightSpaceSize = yPos + mHeight;
            }
        }
        // 额外留出5像素高度
        heightSpaceSize += 5;


        // The measured width is the spec width minus horizontal padding, not the full spec width.
        setMeasuredDimension(widthSpaceSize, heightSpaceSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        // In right-to-left mode, xPos is the right edge for the next child; it starts at width
        // minus the left padding and moves leftward.
        if (StoreUtils.isArabicLocale()){
            //阿语布局底层适配
            xPos = width-xPos;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                int left=0, right=0;
                if (StoreUtils.isArabicLocale()){
                    //阿拉伯
                    if (xPos - childw < 0) {
                        xPos = width - getPaddingLeft();
                        yPos += mHeight ;
                    }
                    left = xPos - childw;
                    right = xPos;
                    child.layout(left, yPos, right, yPos + childh);
                    xPos -= childw + PAD_H;
                }else {
                    //非阿拉伯
                    if (xPos + childw > width) {
                        xPos = getPaddingLeft();
                        if (StoreUtils.isArabicLocale()){
                            xPos = width-xPos;
                        }
                        yPos += mHeight ;
                    }
                    left = xPos;
                    right = xPos + childw;
                    child.layout(left, yPos, right, yPos + childh);
                    xPos += childw + PAD_H;
                }
            }
        }
    }
}
