/*
 * An ImageView whose height is computed from its measured width times a ratio read from the
 * crush_ratio_width_and_height attribute, so a ratio of 1 gives a square view.
 */
package com.nd.social.crush.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.social.crush.R;

public class CustomImageView extends ImageView{

    private static final float DEFAULT_RATIO = 1.0F;
    private float mRatio = DEFAULT_RATIO;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.CrushAttrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrushCustomImageView, defStyleAttr, 0);
        if(a != null) {
            // The ratio falls back to 1 when the layout does not set the attribute.
            mRatio = a.getFloat(R.styleable.CrushCustomImageView_crush_ratio_width_and_height, 1f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's size for AT_MOST and EXACTLY specs, and 0 for
        // UNSPECIFIED. An unbounded width therefore gives a height of 0.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度按宽度乘以宽高比计算
        int childHeightSize = (int)(getMeasuredWidth() * mRatio);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // Both sizes are passed as EXACTLY, so ImageView keeps them. For example, width 300 with
        // ratio 0.5 gives a height of 150.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
