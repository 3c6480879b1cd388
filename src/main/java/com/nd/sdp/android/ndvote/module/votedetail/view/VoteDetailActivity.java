/*
 * Shows one vote's details, taking the vote from the launching intent or from saved state, or
 * loading it by id through the presenter when only the id is known. The activity is the
 * presenter's view: loads and deletes report back through onGetVoteResult and onDeleteResult,
 * which refresh the vote view or close the screen. A top-bar more item is visible only to the
 * vote's publisher and leads to deletion through a bottom sheet and then a confirmation dialog.
 * Votes cast inside the detail view are posted again on the event bus.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.ndvote.CurrentUserUtil;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.dialog.CommonAlertDialog;
import com.nd.sdp.android.ndvote.module.votedetail.presenter.VoteDetailPresenter;
import com.nd.sdp.android.ndvote.module.voteevent.DoVoteEvent;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class VoteDetailActivity extends BaseActivity implements IVoteDetailActivityView {
    private static final String VOTE_ID_ON_SATE_INSTANCE = "voteId";
    private static final String VOTE_INFO_ON_SATE_INSTANCE = "voteInfo";
    private MenuItem mMoreMenu;
    /**
     * Package-visible presenter, created in init and detached in onDestroy.
     */
    VoteDetailPresenter mPresenter;
    private String mVoteId;
    /**
     * The vote being shown. It stays null until it comes from the intent, saved state or a
     * successful load, and every menu and view decision checks it.
     */
    VoteInfo mVoteInfo;
    private VoteDetailView mVoteView;

    public VoteDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override // com.nd.sdp.android.ndvote.base.BaseActivity
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_vote_detail_page);
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved so that a recreated activity restores the vote in init and does
        // not load it again.
        if (!TextUtils.isEmpty(this.mVoteId)) {
            outState.putString(VOTE_ID_ON_SATE_INSTANCE, this.mVoteId);
        }
        if (this.mVoteInfo != null) {
            outState.putSerializable(VOTE_INFO_ON_SATE_INSTANCE, this.mVoteInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view so callbacks that finish after destruction do not touch this
        // activity.
        this.mPresenter.detachView();
    }

    @RbacUpdate(componentIds = {"com.nd.social.component.ndvote"})
    private void init(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, and the instanceof check guards the restored
        // value's type.
        if (savedInstanceState != null) {
            this.mVoteId = savedInstanceState.getString(VOTE_ID_ON_SATE_INSTANCE);
            Serializable voteSerializable = savedInstanceState.getSerializable(VOTE_INFO_ON_SATE_INSTANCE);
            if (voteSerializable != null && (voteSerializable instanceof VoteInfo)) {
                this.mVoteInfo = (VoteInfo) voteSerializable;
            }
        } else {
            Bundle mData = getIntent().getExtras();
            if (mData != null) {
                this.mVoteInfo = (VoteInfo) mData.getSerializable("voteDetail");
            }
            this.mVoteId = getIntent().getStringExtra("voteId");
        }
        // The presenter must exist before loadVote and before any menu action can reach it.
        this.mPresenter = new VoteDetailPresenter(this, this);
        initView();
        // A network load happens only when no vote object arrived but an id did. With neither, the
        // screen stays empty.
        if (this.mVoteInfo == null && !TextUtils.isEmpty(this.mVoteId)) {
            this.mPresenter.loadVote(this.mVoteId);
        }
        // Scope and biz fields come from a VoteInfo present at init; a vote fetched later sets the
        // scope type in onGetVoteResult.
        if (this.mVoteInfo != null) {
            this.mScopeType = this.mVoteInfo.getScopeType();
            this.mScopeId = this.mVoteInfo.getScopeId();
            this.mBizType = this.mVoteInfo.getBizType();
        }
    }

    private void initView() {
        initTitleView(getResources().getString(R.string.ndvote_title_detail));
        initVoteView();
        showView();
    }

    private void initVoteView() {
        this.mVoteView = (VoteDetailView) findView(R.id.vote_detail_voteView);
        this.mVoteView.setListener(new VoteDetailView.OnVoteDetailOptionViewListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailView.OnVoteDetailOptionViewListener
            public void onDoVoteResult(VoteInfo data) {
                if (data != null) {
                    // Posts the vote's id and new result on the default event bus, and a null vote
                    // is ignored.
                    EventBus.getDefault().post(new DoVoteEvent(data.getId(), data.getResult()));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 with order 200 and no title. Id 1 is what onOptionsItemSelected matches.
        this.mMoreMenu = menu.add(0, 1, 200, null);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item sits in the top bar, and it starts
        // hidden until showMoreMenu decides.
        this.mMoreMenu.setShowAsAction(2);
        this.mMoreMenu.setVisible(false);
        setMenuIconFromSkin(this.mMoreMenu, R.drawable.general_top_icon_more);
        // The menu can be created after the vote is already known, so visibility is checked here
        // as well as in showView.
        showMoreMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {
            handleOnMoreMenuEvent();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @RbacCheck(code = "com.nd.social.component.ndvote.votedetail_more", componentId = "com.nd.social.component.ndvote")
    protected void handleOnMoreMenuEvent() {
        new VoteDetailMoreDialog.Builder().setOnDialogListener(new VoteDetailMoreDialog.OnVoteDetailMoreDialog() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override // com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailMoreDialog.OnVoteDetailMoreDialog
            @RbacCheck(code = "com.nd.social.component.ndvote.votedetail_delete_view", componentId = "com.nd.social.component.ndvote")
            public void onDelete() {
                new CommonAlertDialog(VoteDetailActivity.this.mContext, new CommonAlertDialog.OnDialogListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override // com.nd.sdp.android.ndvote.dialog.CommonAlertDialog.OnDialogListener
                    public void OnLeftClick() {
                        VoteAnalytics.trackCancelDeleteVoteClick();
                    }

                    @Override // com.nd.sdp.android.ndvote.dialog.CommonAlertDialog.OnDialogListener
                    public void OnRightClick() {
                        // mVoteInfo is non-null here because the more item, the only route to this
                        // dialog, is visible only when a vote is set.
                        VoteDetailActivity.this.mPresenter.deleteVote(VoteDetailActivity.this.mVoteInfo.getId());
                        VoteAnalytics.trackConfirmDeleteVoteClick();
                    }
                }).setTitle(VoteDetailActivity.this.mContext.getResources().getString(R.string.ndvote_detail_dialog_delete_vote_content)).show();
                // Tracked when the confirmation dialog opens. Cancel and confirm are tracked
                // separately in its buttons.
                VoteAnalytics.trackDeleteVoteClick();
            }
        }).build(this).show();
    }

    @Override // com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView
    public void showProgress(String msg) {
        this.mDialog.show(msg);
    }

    @Override // com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView
    public void hideProgress() {
        this.mDialog.dismiss();
    }

    @Override // com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView
    public void onGetVoteResult(boolean success, VoteInfo data, String msg) {
        // On a successful load the presenter passes a null message.
        ToastUtils2.showToast(this, msg);
        // A failed or empty result leaves the current vote and view unchanged.
        if (success && data != null) {
            this.mVoteInfo = data;
            this.mScopeType = data.getScopeType();
            showView();
        }
    }

    @Override // com.nd.sdp.android.ndvote.module.votedetail.view.IVoteDetailActivityView
    public void onDeleteResult(boolean success, String msg) {
        ToastUtils2.showToast(this, msg);
        // On success the screen closes. On failure it stays open with the message shown.
        if (success) {
            finish();
        }
    }

    private void showView() {
        showMoreMenu();
        if (this.mVoteInfo != null) {
            // The view is shown only once a VoteInfo exists.
            this.mVoteView.setVisibility(View.VISIBLE);
            this.mVoteView.setVoteInfo(this.mVoteInfo);
        }
    }

    // The more menu is only shown to the vote's publisher outside the relation scope type.
    private void showMoreMenu() {
        // Before onCreateOptionsMenu runs there is no item, so the check is skipped here and
        // repeated when the menu is created.
        if (this.mMoreMenu != null) {
            if (this.mVoteInfo == null || !this.mVoteInfo.isVotePublisher(CurrentUserUtil.getCurrentUserId()) || this.mScopeType == VoteInfo.SCOPE_RELATION_TYPE) {
                this.mMoreMenu.setVisible(false);
            } else {
                this.mMoreMenu.setVisible(true);
            }
        }
    }
}
