package com.nd.sdp.android.guard.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Five progress marks toward the next border level: the selected ones show the full image, the
 * rest the empty image. The images come from the border skin files.
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    private Bitmap mFull;
    private Bitmap mEmpty;
    private int mCountSelected;
    private final Rect mDst = new Rect();

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads both mark images; false when either file is missing or does not decode. */
    public boolean setState(String fullPath, String emptyPath) {
        if (!new File(fullPath).exists() || !new File(emptyPath).exists()) {
            return false;
        }
        Bitmap full = BitmapFactory.decodeFile(fullPath);
        Bitmap empty = BitmapFactory.decodeFile(emptyPath);
        if (full == null || empty == null) {
            return false;
        }
        mFull = full;
        mEmpty = empty;
        invalidate();
        return true;
    }

    public int getCountSelected() {
        return mCountSelected;
    }

    public void setCountSelected(int countSelected) {
        mCountSelected = Math.max(0, Math.min(COUNT, countSelected));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFull == null || mEmpty == null) {
            return;
        }
        int w = getWidth() / COUNT;
        for (int i = 0; i < COUNT; i++) {
            mDst.set(i * w, 0, (i + 1) * w, getHeight());
            canvas.drawBitmap(i < mCountSelected ? mFull : mEmpty, null, mDst, null);
        }
    }
}
