/*
 * Binds one surprise the current user has sent into a list row. A bonus surprise shows its
 * blessing text in the bonus layout, and every other type shows a cover image and blessing text in
 * the media layout. The cover is scaled to a fixed height while keeping the image's aspect ratio,
 * and is capped at the screen width minus a margin. When the image has no dimensions, the size of
 * a bundled placeholder drawable is used instead. Tapping the row opens the red envelope through
 * the presenter for bonus surprises, or starts the playback activity for all others.
 */
package com.nd.module_birthdaywishes.view.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.presenter.SurpriseMakePresenter;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我送出去的惊喜Holder
 */
public class BirthdayWishesSurpriseSentHolder extends RecyclerView.ViewHolder {
    private View mContainerArea;
    private LinearLayout mBonusLyt;
    private LinearLayout mMediaLyt;
    private TextView mTvBonusBless;
    private TextView mTvMediaBless;
    private ImageView mIvMediaCover;
    private View mDivider;
    /**
     * Cover size limits in pixels, recomputed on every bind from the given context: the screen
     * width less 20dp, and 175dp.
     */
    private int mMaxCoverWidth;
    private int mMaxCoverHeight;
    private BirthdayWishesSurprise mSurprise;

    public BirthdayWishesSurpriseSentHolder(View view) {
        super(view);
        mContainerArea = view.findViewById(R.id.rl_birthdaywishes_item_sentsurprise_container);
        mBonusLyt = (LinearLayout) view.findViewById(R.id.ll_birthdaywishes_item_sentsurprise_bonus);
        mMediaLyt = (LinearLayout) view.findViewById(R.id.ll_birthdaywishes_item_sentsurprise_media);
        mTvBonusBless = (TextView) view.findViewById(R.id.tv_birthdaywishes_item_sentsurprise_bunusbless);
        mTvMediaBless = (TextView) view.findViewById(R.id.tv_birthdaywishes_item_sentsurprise_mediabless);
        mIvMediaCover = (ImageView) view.findViewById(R.id.iv_birthdaywishes_item_sentsurprise_media_cover);
        mDivider = view.findViewById(R.id.v_birthdaywishes_item_divider_line);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setMaxCoverWidthAndHeight(Context context) {
        mMaxCoverWidth = CommonUtils.getScreenWidth(context).x - CommonUtils.dip2px(context, 20);
        mMaxCoverHeight = CommonUtils.dip2px(context, 175);
    }

    public void bind(final BirthdayWishesSurprise surprise, final Context context, final SurpriseMakePresenter makePresenter) {
        mSurprise = surprise;

        setMaxCoverWidthAndHeight(context);

        BirthdayWishesSurpriseContent content = mSurprise.getContent();

        // Without a type there is nothing to choose a layout by, so binding stops here, before
        // visibility, text or click handling are set.
        if (mSurprise.getType() == null) {
            return;
        }

        if(mSurprise.getType() == BirthdayWishesSurpriseType.BONUS) {
            mBonusLyt.setVisibility(View.VISIBLE);
            mMediaLyt.setVisibility(View.GONE);
            if (content != null) {
                mTvBonusBless.setText(content.getText());
            }
        }
        else {
            // Each branch sets both layouts' visibility, because one holder may show a bonus row
            // and later a media row.
            mBonusLyt.setVisibility(View.GONE);
            mMediaLyt.setVisibility(View.VISIBLE);

            BirthdayWishesFile image = null;
            // Photo surprises take their cover from the first entry of the image list, so their
            // content must carry at least one image. Tape types use the single cover image. Any
            // other type gets no image and therefore uses the placeholder size.
            if(mSurprise.getType() == BirthdayWishesSurpriseType.PHOTO) {
                image = content != null ? content.getImages().get(0) : null;
            } else if(mSurprise.getType() == BirthdayWishesSurpriseType.VIDEO_TAPE ||
                    mSurprise.getType() == BirthdayWishesSurpriseType.FUNNY_TAPE ||
                    mSurprise.getType() == BirthdayWishesSurpriseType.WISH_TAPE) {
                image = content != null ? content.getImage() : null;
            }

            String url = "";
            if (image != null && image.getDentry_id() != null) {
                url = CommonUtils.getImageNormalUrl(image.getDentry_id(), CommonUtils.DEFAULT_THUMB_SIZE);
            }

            if(url != null) {
                ImageLoaderUtils2.displayAvatar(mIvMediaCover, url);
                ViewGroup.LayoutParams params = mIvMediaCover.getLayoutParams();
                int width = 0;
                int height = 0;
                if(image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                }

                // Missing dimensions fall back to the placeholder drawable's size. This also keeps
                // the division below from dividing by a zero height.
                if (width == 0 || height == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.general_picture_normal);
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }

                // The width scales to the fixed height, keeping the aspect ratio, and is then
                // capped. Example: with a 350px height limit and an 800x600 image, 350 / 600 * 800
                // = 466.7, so the width becomes 466 unless the cap is smaller.
                float newWidth = (float)mMaxCoverHeight / height * width;
                params.width = newWidth > mMaxCoverWidth ? mMaxCoverWidth : (int)newWidth;
                mIvMediaCover.setLayoutParams(params);
            }

            if(content != null && content.getText() != null) {
                mTvMediaBless.setText(content.getText());
            }
        }

        // The listener is replaced on every bind, so a reused holder acts on the surprise it shows
        // now. Opening a red envelope needs a presenter, and the tap does nothing without one.
        mContainerArea.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mSurprise.getType() == BirthdayWishesSurpriseType.BONUS) {
                    if (makePresenter != null){
                        makePresenter.openRedEnvelope(context, surprise);
                    }
                } else {
                    BirthdayWishesPlaySurpriseActivity.start(context, surprise);
                }
            }
        });
    }

    /**
     * 展示、隐藏分割线
     * @param show boolean，是否展示分割线
     */
    public void showLine(boolean show) {
        if (show) {
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.GONE);
        }
    }
}
