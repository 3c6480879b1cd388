/*
 * Shows one candidate cover image as a square tile with a mark that appears when it is selected.
 * The whole tile is the click target. onClick offers the tap to the listener's onAttachItemClick
 * and falls back to the empty local onAttachItemClick when there is no listener or it returns
 * false. setAttachSelected only toggles the overlay, so the caller must track which cover is
 * chosen.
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
 * Description : 选择封面Item
 */

public class AttachRecordCoverView extends SquareRelativeLayout
        implements View.OnClickListener, AttachViewFactory.AttachView {

    private ImageView mIvCover;
    private ImageView mIvSelected;

    private BirthdayWishesFile mCoverFile;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;


    public AttachRecordCoverView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachRecordCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachRecordCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.birthdaywishes_attach_record_cover, this);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIvSelected = (ImageView) findViewById(R.id.iv_cover_selected);
        // Registered on the tile rather than on a child, which is why onClick compares v with
        // this.
        setOnClickListener(this);
    }

    @Override
    public void onAttachItemClick() {}

    @Override
    public void setAttachSelected(boolean selected) {
        // GONE rather than INVISIBLE, so the overlay takes no layout space while unselected; the
        // cover image is never changed here.
        if (selected) {
            mIvSelected.setVisibility(VISIBLE);
        } else {
            mIvSelected.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            if (mAttachActionListener == null || !mAttachActionListener
                    .onAttachItemClick(this, mCoverFile)) {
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
        mCoverFile = data;
        if (!TextUtils.isEmpty(mCoverFile.getPath())) {
            if (mCoverFile.getPath().equals("default_cover")) {
                //使用默认封面图片
                ImageLoaderUtils2.displayAvatar(mIvCover,
                        "assets://birthdaywishes/birthdaywishes_publish_default_image.jpg");
            } else {
                ImageLoaderUtils2.displayAvatar(mIvCover, "file://" + mCoverFile.getPath());
            }
        }
    }
}
