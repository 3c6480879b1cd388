/*
 * A list row widget that inflates the vote item layout and reads two styled flags: show the user
 * header, and show the options. Each setVoteInfo refreshes the header, the text content, the
 * option grid and the vote status view. The option grid, the status view, the explanation and the
 * result tip appear only when isShowOptionView allows them. Tapping the row opens vote detail and
 * records analytics. The status view fetches the bound vote and the selected options through a
 * listener, and redraws the row after a successful vote on the same vote id.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.module.VoteDetailLauncher;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteDoVoteStatusView;
import com.nd.sdp.android.ndvote.module.voteoption.view.VoteOptionView;
import com.nd.sdp.android.ndvote.util.NoDoubleClickListener2;
import com.nd.sdp.android.ndvote.util.VoteDisplayUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.List;
import java.util.Locale;

public class VoteView extends LinearLayout {
    private static final String TAG = VoteView.class.getSimpleName();
    /**
     * 在一行中显示的最大图片数量
     */
    private static final int MAX_PIC_ON_ONE_ROW = 3;
    private Context mContext;

    private View mViewRoot;
    private View mTopHeadView;
    private ImageView mHeadImg;
    private TextView mUserName;
    private TextView mPublishTime;

    private TextView mTitle;
    private TextView mType;
    private TextView mPartNum;
    private TextView mExplain;
    private View mResultTipView;
    private VoteOptionView mVoteOptionView;
    private VoteDoVoteStatusView mStatusView;

    private VoteInfo mVoteInfo;
    /**
     * Defaults used when the styled attributes are missing; init overwrites both from the
     * TypedArray.
     */
    private boolean isShowUser = false;
    private boolean isShowOptionView = true;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.NdVoteView);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to super; it is only used as the default style attribute when
        // reading the styled flags in init.
        super(context, attrs);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VoteListItemView, defStyle, 0);
        if (array != null) {
            isShowUser = array.getBoolean(R.styleable.VoteListItemView_ndvote_showUserInfo, false);
            isShowOptionView = array.getBoolean(R.styleable.VoteListItemView_ndvote_showOptionView, true);
            // The TypedArray is recycled right after the two flags are read, and before initView.
            array.recycle();
        }
        initView();
    }

    protected void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.ndvote_vote_list_item_view, this, true);

        initTopHeadView();
        initTopContentView();
        initOptionsView();
        initVoteStatusView();

        // 整个VoteView区域点击之后都是跳转到详细信息界面
        // 使用自定义的无二次点击操作
        mViewRoot = findViewById(R.id.votelist_item_root);
        mViewRoot.setOnClickListener(new NoDoubleClickListener2() {
            @Override
            protected void onNoDoubleClick(View view) {
                toVoteDetail();
            }
        });
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.votelist_votedetail_view",
            componentId = "com.nd.social.component.ndvote")
    public void toVoteDetail() {
        VoteDetailLauncher.openVoteDetail(mContext, mVoteInfo);
        // 点击投票所在item的埋点
        if (mVoteInfo.isVoteEnd()) {
            VoteAnalytics.trackVoteEndListItemClick();
        } else {
            VoteAnalytics.trackVotingListItemClick();
        }
    }

    protected void initTopHeadView() {
        mTopHeadView = findViewById(R.id.votelist_item_topHeadView);
        mHeadImg = (ImageView) findViewById(R.id.votelist_item_headImg);
        mUserName = (TextView) findViewById(R.id.votelist_item_userName);
        mPublishTime = (TextView) findViewById(R.id.votelist_item_time);
    }

    protected void initTopContentView() {
        mTitle = (TextView) findViewById(R.id.votelist_item_titleText);
        mType = (TextView) findViewById(R.id.votelist_item_voteType);
        mPartNum = (TextView) findViewById(R.id.votelist_item_vote_part_number);
        mExplain = (TextView) findViewById(R.id.votelist_item_explain);
        // 已投票时显示
        mResultTipView = findViewById(R.id.votelist_item_resultTip);
    }

    protected void initOptionsView() {
        mVoteOptionView = (VoteOptionView) findViewById(R.id.votelist_item_voteOptionView);
    }

    protected void initVoteStatusView() {
        mStatusView = (VoteDoVoteStatusView) findViewById(R.id.votelist_item_voteStatus);
        // The callbacks read mVoteInfo and mVoteOptionView when called, so they always see the
        // vote bound at that moment, not the one bound when the listener was set.
        mStatusView.setDoVoteListener(new VoteDoVoteStatusView.OnDoVoteStatusViewListener() {
            @Override
            public VoteInfo getVoteInfo() {
                return mVoteInfo;
            }

            @Override
            public List<VoteItem> getSelectedOptions() {
                return mVoteOptionView.getSelectedList();
            }

            @Override
            public void onDoVoteResult(boolean success, VoteInfo voteInfo) {
                if (success && voteInfo != null) {
                    // The row can be rebound to another vote by setVoteInfo while a vote request
                    // runs, so it only redraws if the result's id matches the vote now bound. The
                    // redraw reads mVoteInfo, not the returned object.
                    if (voteInfo.getId().equals(mVoteInfo.getId())) {
                        VoteView.this.updateView();
                    }
                }

            }
        });
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
        updateView();
    }

    protected void updateView() {
        // Every update method below reads mVoteInfo without a null check, so this guard covers
        // them all.
        if (mVoteInfo != null) {
            updateTopHeadView();
            updateTopContentView();
            updateOptionView();
            updateStatusView();
        }
    }

    protected void updateTopHeadView() {
        if (!isShowUser) {
            mTopHeadView.setVisibility(GONE);
        } else {
            mTopHeadView.setVisibility(VISIBLE);

            long uid = mVoteInfo.getUid();
            // NoClassDefFoundError is caught so that, if the avatar class is missing at runtime,
            // the image is left unchanged instead of crashing the row.
            try {
                ContentServiceAvatarManager.displayAvatar(uid, mHeadImg);
            } catch (NoClassDefFoundError e) {
                //do nothing
            }
            VoteUser voteUser = mVoteInfo.getUser();

            String userName = null;
            if (voteUser != null) {
                userName = UserHelper.getUserDisplayName(voteUser.getUser());
            }
            // With no user or an empty display name, the numeric uid is shown; for example, uid
            // 1001 gives "1001".
            if (TextUtils.isEmpty(userName)) {
                userName = "" + uid;
            }
            mUserName.setText(userName);

            if (mVoteInfo.getCreateTime() != null) {
                String releaseTime = getResources().getString(R.string.ndvote_vote_lunch_in_time_prefix)
                        + VoteDisplayUtils.formatRelativeTime(mContext, mVoteInfo.getCreateTime().getTime());
                mPublishTime.setText(releaseTime);
            } else {
                // The time is cleared explicitly so a recycled row does not keep the previous
                // vote's publish time.
                mPublishTime.setText("");
            }
        }
    }

    protected void updateTopContentView() {
        String voteTitle = mVoteInfo.getTitle();
        if (!TextUtils.isEmpty(voteTitle)) {
            mTitle.setText(voteTitle);
        } else {
            // An empty or null title is set to "" so a recycled row does not keep the previous
            // title.
            mTitle.setText("");
        }

        if (mVoteInfo.isMutilSelect()) {
            mType.setText(getResources().getString(R.string.ndvote_vote_multiSelect));
        } else {
            mType.setText(getResources().getString(R.string.ndvote_vote_singleSelect));
        }

        // The join count is inserted into the localized format string, while Locale.US fixes the
        // number format.
        mPartNum.setText(String.format(Locale.US, getResources().getString(R.string.ndvote_list_vote_number_of_participants), mVoteInfo.getJoinNum()));

        if (isShowOptionView() && !TextUtils.isEmpty(mVoteInfo.getContent())) {
            mExplain.setText(mVoteInfo.getContent());
            mExplain.setVisibility(VISIBLE);
        } else {
            mExplain.setVisibility(GONE);
        }
        // The result tip needs both a vote already cast and the options being shown.
        if (mVoteInfo.isVoted() && isShowOptionView()) {
            mResultTipView.setVisibility(VISIBLE);
        } else {
            mResultTipView.setVisibility(GONE);
        }
    }

    protected void updateOptionView() {
        if (!isShowOptionView()) {
            mVoteOptionView.setVisibility(GONE);
        } else {
            mVoteOptionView.setVisibility(VISIBLE);

            List<VoteItem> optionList = mVoteInfo.getItems();
            // Integer math sets the columns: 1 to 3 options give 3 columns, and 4 options give 3 /
            // 2 + 1 = 2 columns. Since isShowOptionView allows at most 4 options, the else branch
            // only ever gets 4, which makes a 2 by 2 grid.
            if (optionList.size() <= MAX_PIC_ON_ONE_ROW) {
                mVoteOptionView.setGridColumn(MAX_PIC_ON_ONE_ROW);
            } else {
                mVoteOptionView.setGridColumn(MAX_PIC_ON_ONE_ROW / 2 + 1);
            }

            mVoteOptionView.setData(mVoteInfo);
        }

    }

    protected void updateStatusView() {
        if (!isShowOptionView()) {
            mStatusView.setVisibility(GONE);
        } else {
            mStatusView.setVisibility(VISIBLE);
            // The voted state comes directly from the vote data.
            mStatusView.setVoted(mVoteInfo.isVoted()); // 根据接口返回
        }
    }

    protected boolean isShowOptionView() {
        // Options show only when the vote is already voted or still open, it has a non-null item
        // list of at most 4, and the styled flag is on. For example, an ended vote never voted
        // gives false, and a voted vote with 5 items gives false.
        if (mVoteInfo != null && (mVoteInfo.isVoted() || !mVoteInfo.isVoteEnd())) {
            List<VoteItem> optionList = mVoteInfo.getItems();
            if (optionList != null && optionList.size() <= 4 && isShowOptionView) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
