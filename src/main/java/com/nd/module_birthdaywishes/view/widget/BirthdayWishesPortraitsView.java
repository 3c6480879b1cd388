/*
 * Shows the surprises of one type received in a year, with a summary line and an icon chosen by
 * the type and a grid of sender portraits. The grid can be folded to one row of seven or unfolded
 * to show every sender. setSurpriseData stores the stats, builds sender entries from the stats'
 * user ids, and calls refreseView and then assembleFoldLayout. When the folded grid's more action
 * finds fewer local senders than the total, it asks SurpriseSendersPresenter for the full list,
 * and gotAllSurpriseSenders then replaces mSenders and unfolds. The other SurpriseSendersView
 * callbacks show or dismiss a progress dialog and display error text.
 */
package com.nd.module_birthdaywishes.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseSender;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseStats;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.presenter.SurpriseSendersPresenter.SurpriseSendersView;
import com.nd.module_birthdaywishes.presenter2.SurpriseSendersPresenter;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.adapter.BirthdayWishesSurprisesPortraitsListAdapter;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像GridView
 *
 */
@SuppressLint("ViewConstructor")
public class BirthdayWishesPortraitsView extends LinearLayout implements SurpriseSendersView {

    /**
     * Used both as the grid's column count and as the number of portraits kept when folded, so the
     * folded grid holds at most one row.
     */
    private static final int EXPAND_MIN_SIZE = 7;
    private BirthdayWishesSurprisesPortraitsListAdapter mAdapter;
    private ExpandableHeightGridView mGvPortraits;
    private Context mContext;
    private BirthdayWishesSurpriseStats mSurpriseStats;
    private LinearLayout mbtnFold;
    // 头像是否折叠
    private boolean isPortraitsViewFold = true;
    // 头像所有信息
    private List<BirthdayWishesSurpriseSender> mSenders = new ArrayList<>();
    private String mYear;
    private TextView mTvBriefBless;
    private TextView mTvWatchBless;
    private ImageView mIvBlessIcon;
    private LinearLayout inflate;
    /**
     * Created in initEvent with this view as its callback target.
     */
    private SurpriseSendersPresenter mPersenter;
    /**
     * Built on the first call to pending() and reused afterwards.
     */
    private MaterialDialog mProgressDlg;

    public BirthdayWishesPortraitsView(Context context) {
        super(context);
        initView(context);
    }

    public BirthdayWishesPortraitsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BirthdayWishesPortraitsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // With attachToRoot true the returned value is this view itself, so the lookups below
        // search its children.
        inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_surprises_portraits_expand_view, this, true);

        mGvPortraits = (ExpandableHeightGridView) inflate.findViewById(R.id.rvPortraits);
        mGvPortraits.setNumColumns(EXPAND_MIN_SIZE);
        mGvPortraits.setExpanded(true);

        mbtnFold = (LinearLayout) inflate.findViewById(R.id.btnFold);
        // The fold button starts hidden and is shown only by assembleUnFoldLayout.
        mbtnFold.setVisibility(GONE);
        mTvBriefBless = (TextView) inflate.findViewById(R.id.tvBriefBlesses);
        mTvWatchBless = (TextView) inflate.findViewById(R.id.tvWatchContent);
        mIvBlessIcon = (ImageView) inflate.findViewById(R.id.ivBlessIcon);

        initEvent();
    }

    private void initEvent() {
        mPersenter = new SurpriseSendersPresenter(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setSurpriseData has stored stats. The bonus type opens the
                // red envelope screen. Every other type opens the play screen for that type and
                // year.
                if (mSurpriseStats == null) {
                    return;
                }
                if (mSurpriseStats.getType() != BirthdayWishesSurpriseType.BONUS) {
                    BirthdayWishesPlaySurpriseActivity.start(mContext, mSurpriseStats.getType(), mYear, null);
                } else {
                    BirthdayWishesRedenvelopeActivity.start(mContext, mYear);
                }
            }
        });
        mbtnFold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only while the grid is unfolded, so a press normally
                // refolds it, but the branch follows the flag either way.
                if (isPortraitsViewFold) {
                    assembleUnFoldLayout();
                } else {
                    assembleFoldLayout();
                }
            }
        });
    }

    /**
     * 设置所有头像折叠
     */
    private void assembleFoldLayout() {

        if (mSurpriseStats == null || mSenders == null)
            return;
        // Both counts must exceed seven for the list to be trimmed. With a total of 12 and 12
        // senders, the adapter gets subList(0, 7), the first seven; with a total of 5, or only 4
        // senders known, it gets the whole list.
        if (mSurpriseStats.getTotal() > EXPAND_MIN_SIZE && mSenders.size() > EXPAND_MIN_SIZE) {
            mAdapter = new BirthdayWishesSurprisesPortraitsListAdapter(mContext, mSenders.subList(0, EXPAND_MIN_SIZE), 1);
        } else {
            mAdapter = new BirthdayWishesSurprisesPortraitsListAdapter(mContext, mSenders, 1);
        }

        mGvPortraits.setAdapter(mAdapter);
        mAdapter.setOnClickMoreListener(new BirthdayWishesSurprisesPortraitsListAdapter.OnClickMoreListener() {
            @Override
            public void onMoreClick() {
                // Example: a total of 20 with only 7 ids known gives 7 < 20, so the full list is
                // requested with 0 as the second argument. Once all 20 are held locally, the same
                // action toggles the fold state without a request.
                if (mSenders == null || mSenders.isEmpty() || mSenders.size() < mSurpriseStats.getTotal()) {
                    // 获取所有发送者
                    mPersenter.getAllSurpriseSenders(mSurpriseStats.getType(), 0, mYear);
                } else {
                    if (isPortraitsViewFold) {
                        assembleUnFoldLayout();
                    } else {
                        assembleFoldLayout();
                    }
                }
            }
        });
        // This runs both for the first display and for refolding, and it always ends in the folded
        // state with the fold button hidden.
        isPortraitsViewFold = true;
        mbtnFold.setVisibility(GONE);
    }

    /**
     * 设置所有头像展开
     */
    private void assembleUnFoldLayout() {
        // Shows every sender currently in mSenders, using adapter mode 2 where the folded layout
        // uses mode 1.
        mAdapter = new BirthdayWishesSurprisesPortraitsListAdapter(mContext, mSenders, 2);
        mGvPortraits.setAdapter(mAdapter);
        mbtnFold.setVisibility(VISIBLE);
        isPortraitsViewFold = false;
    }

    /**
     * 刷新视图
     */
    private void refreseView() {
        BirthdayWishesSurpriseType type = mSurpriseStats.getType();
        String total = "";
        if (mSurpriseStats != null) {
            total = String.valueOf(mSurpriseStats.getTotal());
        }
        // Each listed type sets the summary text (the total goes into that type's format string),
        // the action label and the icon. Both tape types share the audio icon, and any other type
        // leaves these views unchanged.
        if (type == BirthdayWishesSurpriseType.VIDEO_TAPE) {
            mTvBriefBless.setText(String.format(mContext.getString(R.string.birthdaywishes_received_surprises_video_tips), total));
            mTvWatchBless.setText(mContext.getString(R.string.birthdaywishes_received_surprises_video));
            mIvBlessIcon.setImageDrawable(getResources().getDrawable(R.drawable.birthdaywishes_mine_icon_video));
        } else if (type == BirthdayWishesSurpriseType.BONUS) {
            mTvBriefBless.setText(String.format(mContext.getString(R.string.birthdaywishes_received_surprises_bonus_tips), total));
            mTvWatchBless.setText(mContext.getString(R.string.birthdaywishes_received_surprises_bonus));
            mIvBlessIcon.setImageDrawable(getResources().getDrawable(R.drawable.birthdaywishes_mine_icon_money));
        } else if (type == BirthdayWishesSurpriseType.FUNNY_TAPE) {
            mTvBriefBless.setText(String.format(mContext.getString(R.string.birthdaywishes_received_surprises_funny_audio_tips), total));
            mTvWatchBless.setText(mContext.getString(R.string.birthdaywishes_received_surprises_funny_audio));
            mIvBlessIcon.setImageDrawable(getResources().getDrawable(R.drawable.birthdaywishes_mine_icon_audio));
        } else if (type == BirthdayWishesSurpriseType.WISH_TAPE) {
            mTvBriefBless.setText(String.format(mContext.getString(R.string.birthdaywishes_received_surprises_bless_audio_tips), total));
            mTvWatchBless.setText(mContext.getString(R.string.birthdaywishes_received_surprises_bless_audio));
            mIvBlessIcon.setImageDrawable(getResources().getDrawable(R.drawable.birthdaywishes_mine_icon_audio));
        } else if (type == BirthdayWishesSurpriseType.PHOTO) {
            mTvBriefBless.setText(String.format(mContext.getString(R.string.birthdaywishes_received_surprises_photo_tips), total));
            mTvWatchBless.setText(mContext.getString(R.string.birthdaywishes_received_surprises_photo));
            mIvBlessIcon.setImageDrawable(getResources().getDrawable(R.drawable.birthdaywishes_mine_icon_image));
        }

    }

    public void setSurpriseData(BirthdayWishesSurpriseStats surpriseStats, String year) {
        // Stats with a total of 0 or less are ignored entirely, so the previous data and display
        // remain.
        if (surpriseStats.getTotal() > 0) {
            mYear = year;
            mSurpriseStats = surpriseStats;
            mSenders.clear();
            // Sender entries are built only when the birth user id is non-null and the user id
            // list is non-empty; otherwise mSenders stays empty after the clear.
            if (mSurpriseStats.getBirth_user_id() != null && mSurpriseStats.getUser_ids().size() > 0) {
                int size = mSurpriseStats.getUser_ids().size();
                for (int i = 0; i < size; i++) {
                    mSenders.add(new BirthdayWishesSurpriseSender(mSurpriseStats.getUser_ids().get(i)));
                }
            }

            // refreseView reads the mSurpriseStats set above, and assembleFoldLayout then rebuilds
            // the grid from the new mSenders.
            refreseView();
            assembleFoldLayout();
        }
    }

    public void loading(boolean loading) {

    }

    public void toast(int error) {

    }

    @Override
    public void gotAllSurpriseSenders(List<BirthdayWishesSurpriseSender> senders) {
        // A null or empty result keeps the current list and fold state.
        if (senders != null && !senders.isEmpty()) {
            // The presenter's list replaces the local one as given, so later folds and unfolds
            // work on it.
            this.mSenders = senders;
            assembleUnFoldLayout();
        }
    }

    @Override
    public void errorToast(String errorStr) {
        ToastUtil.display(mContext, errorStr);
    }

    @Override
    public void pending() {
        // cancelable(false) keeps the user from closing the dialog, so only cleanPending dismisses
        // it.
        if (mProgressDlg == null) {
            mProgressDlg = new MaterialDialog.Builder(mContext).
                    progress(true, 0).
                    cancelable(false)
                    .content(R.string.birthdaywishes_surprise_video_loading)
                    .contentColorRes(R.color.birthdaywishes_dialog_text_color)
                    .build();
        }
        mProgressDlg.show();
    }

    @Override
    public void cleanPending() {

        // Does nothing when no dialog has been built yet.
        if (mProgressDlg != null)
            mProgressDlg.dismiss();
    }
}
