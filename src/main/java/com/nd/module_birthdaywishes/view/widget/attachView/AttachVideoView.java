/*
 * Shows a video attachment as a square tile holding its thumbnail and sends taps on the tile to
 * the action listener. A null listener or a false return from its onAttachItemClick falls back to
 * the local onAttachItemClick, which is empty. Selection is ignored.
 */
package com.nd.module_birthdaywishes.view.widget.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.view.widget.SquareRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description : 视频附件item
 */

public class AttachVideoView extends SquareRelativeLayout
        implements View.OnClickListener, AttachViewFactory.AttachView {

    private ImageView mIvPhoto;

    private BirthdayWishesFile mAttachVideo;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;


    public AttachVideoView(Context context) {
        this(context, null);
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.birthdaywishes_attach_video, this);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        // The listener sits on the tile itself, so onClick acts only when v is this view.
        setOnClickListener(this);
    }

    @Override
    public void onAttachItemClick() {}

    @Override
    public void setAttachSelected(boolean selected) {}

    @Override
    public void onClick(View v) {
        if (v == this) {
            if (mAttachActionListener == null || !mAttachActionListener
                    .onAttachItemClick(this, mAttachVideo)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener
            attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void setData(BirthdayWishesFile data) {
        mAttachVideo = data;
        // Only the thumbnail path is read, never a video path. data must be non-null, and an empty
        // thumbnail path leaves the image untouched.
        if (!TextUtils.isEmpty(mAttachVideo.getVideoThumbPath())) {
            ImageLoaderUtils2
                    .displayAvatar(mIvPhoto, "file://" + mAttachVideo.getVideoThumbPath());
        }
    }
}
