/*
 * ImageView that clips its image to a rounded rectangle whose four corner radii are read from XML
 * attributes. It can optionally stroke a border over the image. Instances made with the
 * context-only constructor keep every radius and the border width at 0, so they draw neither
 * rounded corners nor a border.
 */
package com.nd.photomeet.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.photomeet.R;

public class RoundRectImageView extends ImageView {

    private static final String TAG = "RoundRectImageView";
    private float mRightBottomCorner;
    private float mLeftBottomCorner;
    private float mRightTopCorner;
    private float mLeftTopCorner;

    private float mBorderWidth;
    private int mBorderColor;

    public RoundRectImageView(Context context) {
        super(context);
    }


    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.photomeet_RoundRectImageView);


        // Blue is only the fallback colour. It is visible only when a positive border width is
        // also set.
        mBorderColor = ta.getColor(R.styleable.photomeet_RoundRectImageView_photomeet_border_color, Color.BLUE);

        // The default of 20 is taken as raw pixels, because getDimension returns the default
        // unconverted.
        mLeftTopCorner = ta.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_corner_radius_left_top, 20f);
        mLeftBottomCorner = ta.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_corner_radius_left_bottom, 20f);
        mRightTopCorner = ta.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_corner_radius_right_top, 20f);
        mRightBottomCorner = ta.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_corner_radius_right_bottom, 20f);

        mBorderWidth = ta.getDimension(R.styleable.photomeet_RoundRectImageView_photomeet_border_width, 0);
        ta.recycle();

    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 硬件加速下clipPath可能失效，改用软件绘制

        Path path = new Path();

        int w = this.getWidth();
        int h = this.getHeight();

        // addRoundRect expects an x,y radius pair per corner, ordered top-left, top-right,
        // bottom-right, bottom-left.
        float[] radiiArray = {mLeftTopCorner, mLeftTopCorner, mRightTopCorner, mRightTopCorner, mRightBottomCorner, mRightBottomCorner, mLeftBottomCorner, mLeftBottomCorner};
        path.addRoundRect(new RectF(0, 0, w, h), radiiArray, Path.Direction.CW);

        // Clipping before super.onDraw keeps the image inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);

        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setColor(mBorderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setAntiAlias(true);
            // The stroke is centered on the view edge while the clip is still active, so a 4 px
            // border shows only its inner 2 px. Every border corner uses the left-top radius.
            canvas.drawRoundRect(new RectF(0, 0, w, h), mLeftTopCorner, mLeftTopCorner, borderPaint);
        }
    }

}
