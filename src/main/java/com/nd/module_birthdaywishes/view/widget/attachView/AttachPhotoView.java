/*
 * Shows one photo attachment as a square tile with a close icon, drawing either a bundled default
 * image or a local file. setData stores the file and starts the image load, and
 * setAttachActionListener installs the callback that onClick asks first. A tap on the photo goes
 * to the listener's onAttachItemClick and a tap on the close icon to its onAttachDelete. Selection
 * is ignored.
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
 * Description : 照片子项
 */

public class AttachPhotoView extends SquareRelativeLayout
        implements View.OnClickListener, AttachViewFactory.AttachView {

    private ImageView mIvPhoto;
    private ImageView mIvClosePhoto;

    private BirthdayWishesFile mPhotoFile;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;


    public AttachPhotoView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into the tile itself; both ids must exist in that layout, otherwise
        // findViewById returns null and setOnClickListener throws.
        inflate(context, R.layout.birthdaywishes_attach_photo, this);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvClosePhoto = (ImageView) findViewById(R.id.iv_photo_close);
        mIvClosePhoto.setOnClickListener(this);
        mIvPhoto.setOnClickListener(this);
    }

    @Override
    public void onAttachItemClick() {}

    @Override
    public void setAttachSelected(boolean selected) {}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_photo) {
            // A true return means the listener handled the tap. A missing listener or a false
            // return falls back to the local onAttachItemClick, which is empty here.
            if (mAttachActionListener == null || !mAttachActionListener
                    .onAttachItemClick(this, mPhotoFile)) {
                onAttachItemClick();
            }
        } else if (id == R.id.iv_photo_close) {
            if (mAttachActionListener == null || !mAttachActionListener.onAttachDelete(mPhotoFile)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setAttachActionListener(
            AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void setData(BirthdayWishesFile data) {
        mPhotoFile = data;
        // data must be non-null, since getPath is called on it directly. An empty path loads
        // nothing and leaves the ImageView as it was.
        if (!TextUtils.isEmpty(mPhotoFile.getPath())) {
            if (mPhotoFile.getPath().equals("default_cover")) {
                //使用默认封面图片
                ImageLoaderUtils2.displayAvatar(mIvPhoto,
                        "assets://birthdaywishes/birthdaywishes_publish_default_image.jpg");
            } else {
                ImageLoaderUtils2.displayAvatar(mIvPhoto, "file://" + mPhotoFile.getPath());
            }
        }
    }
}
