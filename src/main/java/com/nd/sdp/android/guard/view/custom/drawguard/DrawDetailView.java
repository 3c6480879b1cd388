/*
 * A LinearLayout panel that shows one drawn guard: name, state, level, title, a countdown to the
 * next upgrade, the photo and how many users want to guard them. It also lets the watcher mark or
 * unmark the guard as their best one. setInfo is the entry point: it swaps in the placeholder
 * photo, stores the GuardInfo, asks DrawOnePresenter to load, and then draws state, button label
 * and name. The presenter answers through the IDrawDetailView callbacks, while setUser and
 * setPBLInfo store their data and redraw the parts that depend on it. clear stops the countdown
 * and wipes text and state, and most drawing methods need setInfo to have run first.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardUser;
import com.nd.sdp.android.guard.presenter.impl.DrawOnePresenter;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.activity.GuardsActivity;
import com.nd.sdp.android.guard.view.activity.WantedActivity;
import com.nd.sdp.android.guard.view.custom.UpGradeCountDownView;
import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能说明：抽取一个卫士 详情界面
 */
public class DrawDetailView extends LinearLayout implements IDrawDetailView {
    private View mWantToByTipView;
    private TextView mWantToByTipTv;
    private TextView mLevelTv, mNameTv, mStatusTv, mTitleTv, mUpdateCountDownTimeTv;
    private Button mPriorityBtn, mGuardiansBtn;
    private ImageView mGuardPhotoIv;
    private ImageView mCloseIv;
    private UpGradeCountDownView mUpGradeCountDownView;

    /**
     * Notified only when the close icon is tapped, after the countdown has been cancelled.
     */
    private onDrawDetailViewListener mListener;

    /**
     * Set by setInfo and nulled by clear; the priority button, the result callbacks and
     * showUserView all read it without a null check.
     */
    private GuardInfo mGuardInfo;
    private GuardUser mGuardUser;
    private GuardPBLInfo mPBLInfo;
    private List<BuyInfo> mWantToBuyers;
    private List<GuardUser> mWantToBuyUsers;

    private Context mContext;
    private DisplayImageOptions mOptions;
    private Drawable mPhotoDrawable;

    private DrawOnePresenter mPresenter;
    private GeneralLoadDialog mDialog;

    // 想要守护,进入守护详情时最大头像显示个数限制
    private static final int WANT_TO_BUYERS_SHOW_COUNT_LIMIT = 2;
    /**
     * Total count reported by the presenter and shown in the tip text; clear sets it back to 0.
     */
    private int mWantToBuyersCount = 0;


    public DrawDetailView(Context context) {
        this(context, null);
    }

    public DrawDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The presenter gets this view as its callback target; initView has already bound every
        // widget those callbacks touch.
        mPresenter = new DrawOnePresenter(this);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as root attaches the inflated layout to the panel, so the findViewById
        // calls below search its children.
        LayoutInflater.from(mContext).inflate(R.layout.guard_draw_guard_detail, this);
        // Also builds mDialog, so the progress callbacks always have a dialog to show.
        initWantToBuyView();
        initPhotoView();
        mCloseIv = (ImageView) findViewById(R.id.close_detail_iv);
        mNameTv = (TextView) findViewById(R.id.guard_name_tv);
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        mStatusTv = (TextView) findViewById(R.id.state_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mUpdateCountDownTimeTv = (TextView) findViewById(R.id.update_tv);
        mPriorityBtn = (Button) findViewById(R.id.priority_btn);
        mGuardiansBtn = (Button) findViewById(R.id.guardians_btn);


        // Cancelling first stops the timer from writing to the countdown text after the panel is
        // closed.
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUpGradeCountDownView != null) {
                    mUpGradeCountDownView.cancel();
                }
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        // Toggles based on the current flag; the label only changes when a result callback reports
        // success and flips the flag.
        mPriorityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOptimalGuard()) {
                    mPresenter.cancelOptimalGuard(mGuardInfo.getId());
                } else {
                    mPresenter.setOptimalGuard(mGuardInfo.getId());
                }
            }
        });

        mGuardiansBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Marks the guard list as stale so GuardsActivity reloads it and shows the new
                // guard.
                GuardListDataStore.getInstance().setNeedRefresh(true);

                Intent intent = new Intent(mContext, GuardsActivity.class);
                // With CLEAR_TOP, if GuardsActivity is already in the task, the activities above
                // it are finished and it is brought to the front instead of stacking a copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

                // The context may be a theme wrapper, so it is unwrapped to the hosting activity
                // before finishing it; any failure is ignored and the new screen still opens.
                try {
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception e) {
                }
            }
        });

        mOptions = ImageLoaderConfig.getPhotoImageOptions();
    }

    private void initPhotoView() {
        mGuardPhotoIv = (ImageView) findViewById(R.id.guard_photo_iv);
    }

    private void initWantToBuyView() {
        mWantToByTipView = findViewById(R.id.want_to_buyers_view);
        mWantToByTipTv= (TextView) findViewById(R.id.want_to_buyers_num_tv);
        mWantToByTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setInfo do nothing; the name sent is whatever the name view shows,
                // which may still be the people id fallback.
                if (mGuardInfo != null) {
                    Intent intent = new Intent(mContext, WantedActivity.class);
                    intent.putExtra("uid", "" + mGuardInfo.getPeopleId());
                    intent.putExtra("userName", mNameTv.getText());
                    mContext.startActivity(intent);
                }
            }
        });
        initGeneralLoadDialog();
    }

    private void initGeneralLoadDialog() {
        // Full width, wrap height and cancelable; the cancel listener does nothing, so cancelling
        // only hides the dialog.
        mDialog = new GeneralLoadDialog.Builder()
                .setDialogDimen(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .setMessage(0)
                .setCanceable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .build(mContext);
    }

    public void setListener(onDrawDetailViewListener listener) {
        this.mListener = listener;
    }

    /**
     * A null info is ignored and the previous guard stays on screen; reset runs before the load so
     * an old photo is not left showing.
     */
    public void setInfo(GuardInfo info) {
        if (info != null) {
            reset();
            mGuardInfo = info;
            // Photo uri and want-to-buy count arrive later through setImagePhotoUri and
            // setWantToBuyUsers.
            mPresenter.load(info);
            showStatusView();
            showOptimalView();
            showUserView();
        }
    }

    /**
     * A null user is allowed; showUserView then falls back to the people id, which needs
     * mGuardInfo to be set.
     */
    public void setUser(GuardUser user) {
        this.mGuardUser = user;
        showUserView();
    }

    @Override
    public void setImagePhotoUri(String uri) {
        showImagePhoto(uri);
    }

    public void setPBLInfo(GuardPBLInfo pblInfo) {
        this.mPBLInfo = pblInfo;
        showPBLView();
    }

    @Override
    public void setWantToBuyUsers(List<BuyInfo> buyInfos, int total) {
        mWantToBuyersCount = total;
        showWantToBuyView();
    }

    @Override
    public void setWantBuyUsers(List<GuardUser> users) {

    }

    @Override
    public void showOptimalGuardOptionProgress(String msg) {
        mDialog.setMessage(msg);
        mDialog.show();
    }

    @Override
    public void hideOptimalGuardOptionProgress() {
        mDialog.dismiss();
    }

    @Override
    public void onSetOptimalGuardResult(long id, boolean isSuccess, String msg) {
        // The presenter's message is shown whether the call succeeded or failed.
        ToastUtil.showToast(mContext, msg);
        if (isSuccess) {
            // On success the local flag is updated instead of reloading, and the list is marked
            // for refresh.
            GuardListDataStore.getInstance().setNeedRefresh(true);

            mGuardInfo.setWatcherBest(true);
            showOptimalView();
        }
    }

    @Override
    public void onCancelOptimalGuardResult(long id, boolean isSuccess, String msg) {
        ToastUtil.showToast(mContext, msg);
        if (isSuccess) {
            GuardListDataStore.getInstance().setNeedRefresh(true);

            mGuardInfo.setWatcherBest(false);
            showOptimalView();
        }
    }

    /**
     * Also refreshes the title, because that title depends on the user's gender.
     */
    public void showUserView() {

        if (mGuardUser != null) {
            mNameTv.setText(mGuardUser.getShowName());
        } else {
            // 先默认展示ID
            mNameTv.setText("" + mGuardInfo.getPeopleId());
        }
        showPBLTitle();
    }

    public void showImagePhoto(String uri) {
        if (!TextUtils.isEmpty(uri) && mGuardPhotoIv != null) {
            // Skips the load when the image view's tag equals this uri.
            Object holderObj = mGuardPhotoIv.getTag();
            //若没有头像参数、或者跟上一次传递的参数相同，则直接不进行设置
            if (holderObj != null && holderObj.equals(uri)) {
                return;
            }
            try {
                // Universal Image Loader fills the view asynchronously with the shared photo
                // options; exceptions and out-of-memory errors are swallowed, so a failed load
                // keeps the current drawable.
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(uri),
                        mGuardPhotoIv, mOptions);
            } catch (Exception | OutOfMemoryError e) {

            }
        }
    }

    public void showStatusView() {
        if (mGuardInfo != null) {
            mStatusTv.setText(mContext.getString(mGuardInfo.getStateResourceIdByType(1)));
        }
    }

    public void showPBLView() {
        if (mPBLInfo != null) {
            mLevelTv.setText(mPBLInfo.getLevel());
            // The gap is in seconds and is turned into milliseconds with one tick per second; for
            // example, a gapTime of 90 gives 90000 ms and 90 ticks. clear and the close icon
            // cancel only the most recent timer.
            mUpGradeCountDownView = new UpGradeCountDownView(mPBLInfo.getGapTime() * 1000L, 1000L, mUpdateCountDownTimeTv);
            mUpGradeCountDownView.start();

            showPBLTitle();
        }
    }

    private void showPBLTitle() {
        // Needs both the user and the PBL data, so it is called from both showUserView and
        // showPBLView and draws once the second of them arrives. For example, title plus the
        // knight text for a boy, otherwise the angel text.
        if (mGuardUser != null && mPBLInfo != null) {
            StringBuilder builder = new StringBuilder(mPBLInfo.getTitle());
            if (mGuardUser.isBoy()) {
                builder.append(getResources().getString(R.string.guard_knight));
            } else {
                builder.append(getResources().getString(R.string.guard_angle));
            }
            mTitleTv.setText(builder.toString());
        }
    }

    public void showWantToBuyView() {
        mWantToByTipView.setVisibility(VISIBLE);
        // The count is wrapped in a font tag with the highlight colour, put into the formatted
        // string resource, and then parsed by Html.fromHtml so only the number is coloured.
        String wantBuyNum = "<font color='" + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor) + "'>" + mWantToBuyersCount + "</font>";
        String res = mContext.getResources().getString(R.string.guard_home_want_to_buy, wantBuyNum);
        mWantToByTipTv.setText(Html.fromHtml(res));
    }

    private void showOptimalView() {
        if (isOptimalGuard()) {
            mPriorityBtn.setText(R.string.guard_cancel_best);
        } else {
            mPriorityBtn.setText(R.string.guard_set_best);
        }
    }

    private boolean isOptimalGuard() {
        // Throws if no GuardInfo is set, so it must only run after setInfo.
        return mGuardInfo.isWatcherBest();
    }

    private Drawable getPhotoDefaultDrawable() {
        // Loaded once and cached for every later reset.
        if (mPhotoDrawable == null) {
            mPhotoDrawable = ContextCompat.getDrawable(mContext, R.drawable.guard_photo_image);
        }
        return mPhotoDrawable;
    }

    private void reset() {
        try {
            // Any drawable failure is ignored, leaving the old image.
            mGuardPhotoIv.setImageDrawable(getPhotoDefaultDrawable());
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * The photo is not touched here; the next setInfo replaces it through reset.
     */
    public void clear() {
        if (mUpGradeCountDownView != null) {
            mUpGradeCountDownView.cancel();
        }
        mNameTv.setText("");
        mWantToByTipView.setVisibility(GONE);
        mWantToByTipTv.setText("");
        mLevelTv.setText("");
        mNameTv.setText("");
        mStatusTv.setText("");
        mTitleTv.setText("");
        mUpdateCountDownTimeTv.setText("");
        mPriorityBtn.setText(getResources().getString(R.string.guard_set_best));
        mGuardInfo = null;
        mGuardUser = null;
        mPBLInfo = null;
        mWantToBuyers = null;
        mWantToBuyUsers = null;
        mWantToBuyersCount = 0;
    }

    /**
     * Implemented by the host to dismiss or hide the panel.
     */
    public interface onDrawDetailViewListener {
        public void onClose();
    }
}
