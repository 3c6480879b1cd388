/*
 * Image loading listener for the locate activity's picture. Every completed, failed or cancelled
 * load releases the activity's load lock. A loaded bitmap is scaled to the image view's width
 * before it is shown.
 */
package com.nd.android.store.view.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LocateImageLoadingListener implements ImageLoadingListener{
    final SelfTakeLocateActivity activity;
    LocateImageLoadingListener(final SelfTakeLocateActivity selfTakeLocateActivity){
        activity=selfTakeLocateActivity;
    }
    @Override
    public void onLoadingStarted (String s, View view)
    {

    }

    @Override
    public void onLoadingFailed (String s, View view, FailReason failReason)
    {
        activity.unLockLoadData ();
    }

    @Override
    public void onLoadingComplete (String s, View view, Bitmap bitmap)
    {
        activity.unLockLoadData ();
        if (bitmap != null)
        {
            int imageWidth = activity.mLocateIv.getWidth();
            // The height keeps the aspect ratio: a 400x300 bitmap shown in an 800-wide view gets
            // 800/400*300 = 600.
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth,
                    (int)(((float)imageWidth/bitmap.getWidth()) * bitmap.getHeight()), false);
            activity.mLocateIv.setImageBitmap(resizeBitmap);
        }
    }

    @Override
    public void onLoadingCancelled (String s, View view)
    {
        activity.unLockLoadData ();
    }

    /**
     * Progress reports are ignored.
     */
    public void onLoadingProgress (long l, long l1)
    {

    }
}
