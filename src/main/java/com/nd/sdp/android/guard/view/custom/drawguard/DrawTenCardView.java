/*
 * Shows one drawn guard as a card with a photo, a name, an extra-get label and a want-to-buy
 * count. setGuardInfo resets the card and passes the info to a DrawTenPresenter built with this
 * view. The overridden IDrawTenCardView setters take a user, a photo URI and a buyer count, and
 * each updates only its own views. mIsExtraGet decides whether the card shows the extra label or
 * the buyer count.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.presenter.impl.DrawTenPresenter;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DrawTenCardView extends LinearLayout implements IDrawTenCardView {
    private Context mContext;
    private GuardInfo mGuardInfo;
    private GuardUser mGuardUser;

    //数据相关
    private int mWantToBuyersCount;
    /**
     * When true the extra label is shown and the buyer count row is never filled.
     */
    private boolean mIsExtraGet = false;

    private DrawTenPresenter mPresenter;

    private TextView mNameTv;
    private RoundedImageView mPhotoIv;
    private TextView mWantToBuyersTv;
    private TextView mExtraGetTv;

    private Drawable mPhotoDrawable;
    private DisplayImageOptions mOptions;

    public DrawTenCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawTenCardView(Context context) {
        this(context, null);
    }

    public DrawTenCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guard_draw_ten_card_view, this);

        mPhotoIv = (RoundedImageView) findViewById(R.id.draw_guard_photo_iv);
        mNameTv = (TextView) findViewById(R.id.draw_guard_name_tv);
        mWantToBuyersTv = (TextView) findViewById(R.id.draw_buyers_num_tv);
        mExtraGetTv = (TextView) findViewById(R.id.draw_extra_get_tv);

        mPresenter = new DrawTenPresenter(this);

        //图片配置
        mOptions = ImageLoaderConfig.getPhotoImageOptions(R.drawable.guard_photo_image_small);
    }

    /**
     * A null info only stores null and the flag and leaves the views untouched. A non-null info
     * drops the old user, restores the default photo and shows the people id as the name until a
     * user arrives.
     */
    public void setGuardInfo(GuardInfo info, boolean isExtraGet) {
        mGuardInfo = info;
        mIsExtraGet = isExtraGet;

        //重新加载数据
        if (info != null) {
            mGuardUser = null;
            reset();
            mPresenter.loadData(mGuardInfo);
            showUserView();
        }
    }

    @Override
    public void setImagePhotoUri(String uri) {
        showImagePhoto(uri);
    }

    @Override
    public void setGuardUser(GuardUser user) {
        mGuardUser = user;
        if (user != null) {
            showUserView();
        }
    }

    @Override
    public void setWantToBuyersCount(int count) {
        mWantToBuyersCount = count;
        // Counts below 1 are only stored and do not hide an earlier count; clear is what hides the
        // row.
        if (count >= 1) {
            showWantToBuyersView();
        }
    }

    //xml 数据处理
    private void showUserView() {
        if (mIsExtraGet) {
            mExtraGetTv.setVisibility(VISIBLE);
        } else {
            mExtraGetTv.setVisibility(GONE);
        }
        mNameTv.setVisibility(VISIBLE);
        if (mGuardUser != null) {
            mNameTv.setText(mGuardUser.getShowName());
        } else {
            // Falls back to the people id while no user has been set.
            mNameTv.setText(mGuardInfo.getPeopleId() + "");
        }

    }

    public void showImagePhoto(String uri) {
        if (!TextUtils.isEmpty(uri) && this.mPhotoIv != null) {
            // The load is skipped when the view's tag already equals the URI; nothing in this
            // class sets that tag.
            Object tag = this.mPhotoIv.getTag();
            if (tag == null || !tag.equals(uri)) {
                try {
                    // Exceptions and OutOfMemoryError are swallowed, so the current drawable stays
                    // in place.
                    ImageLoader.getInstance().displayImage(StringUtil.appendWebp(uri), this.mPhotoIv, this.mOptions);
                } catch (Exception | OutOfMemoryError e) {
                }
            }
        }
    }

    private void showWantToBuyersView() {
        if (!mIsExtraGet) {
            if (mWantToBuyersCount > 0) {
                mWantToBuyersTv.setVisibility(VISIBLE);

                int color = getResources().getColor(R.color.guard_draw_ten_card_buyers_high_textColor);
                // Only the number is wrapped in a font tag carrying the resource colour, so
                // Html.fromHtml colours just the count inside the formatted guard_draw_want_to_get
                // string.
                String wantBuyNum = "<font color='" + color + "'>" + mWantToBuyersCount + "</font>";
                String res = getResources().getString(R.string.guard_draw_want_to_get, wantBuyNum);
                mWantToBuyersTv.setText(Html.fromHtml(res));
            }
        }

    }

    //图片处理
    private Drawable getPhotoDefaultDrawable() {
        // The default drawable is loaded once per view and then reused on every reset.
        if (this.mPhotoDrawable == null) {
            this.mPhotoDrawable = this.mContext.getResources().getDrawable(R.drawable.guard_photo_image_small);
        }
        return this.mPhotoDrawable;
    }

    /**
     * Exceptions and OutOfMemoryError are ignored, leaving whatever photo was shown before.
     */
    private void reset() {
        try {
            mPhotoIv.setImageDrawable(getPhotoDefaultDrawable());
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * The buyer row is set INVISIBLE, so it keeps its space. The photo and the extra label are
     * left as they are.
     */
    public void clear() {
        mNameTv.setText("");
        mWantToBuyersTv.setVisibility(INVISIBLE);
        mWantToBuyersTv.setText("");

        mGuardInfo = null;
        mGuardUser = null;
        mWantToBuyersCount = 0;
    }
}
