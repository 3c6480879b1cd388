/*
 * Inflates the belt image and pads it from below so the image sits raised above the bottom edge.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.util.ScreenUtils;

public class DrawOneBeltImageView extends RelativeLayout {

    private ImageView mBeltIV;

    public DrawOneBeltImageView(Context context) {
        this(context, null);
    }

    public DrawOneBeltImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.guard_draw_one_belt_imageview, this);
        mBeltIV = (ImageView) findViewById(R.id.belt_iv);
        //TODO dimen
        int paddingBottom = 2 * ScreenUtils.getScreenHeight(context) / 5;
        mBeltIV.setPadding(0, 0, 0, paddingBottom);
    }
}
