/*
 * Universal Image Loader processor that draws the largest centred circle of the decoded bitmap
 * into a new square ARGB bitmap, leaving the corners transparent.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Crops a decoded image to the largest centred circle (for round avatars).
 */
public class CircleProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(null);
        // Shifting the canvas by half the excess width and height puts the source centre at the
        // output centre; e.g. a 300x200 source gives size 200 and a shift of -50 horizontally, so
        // the circle drawn at 150,100 lands at 100,100.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        paint.setShader(shader);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
        return out;
    }
}
