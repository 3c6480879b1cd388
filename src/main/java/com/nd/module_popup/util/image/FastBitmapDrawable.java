/*
 * A Drawable that scales one bitmap into its bounds; alpha and color filter go on a single shared
 * Paint that each draw uses.
 */
package com.nd.module_popup.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap stretched to the drawable's bounds, with no state of its own.
 */
public class FastBitmapDrawable extends Drawable {

    private final Bitmap mBitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the bounds scale it.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            // A null source rectangle means the whole bitmap, stretched to the bounds without
            // keeping its aspect ratio.
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the framework there is no intrinsic size when no bitmap is set.
        return mBitmap == null ? -1 : mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap == null ? -1 : mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
