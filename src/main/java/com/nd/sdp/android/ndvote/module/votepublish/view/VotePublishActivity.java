/*
 * Builds the vote-publishing screen, where a single VoteInfo draft collects everything the user
 * enters. The describe, options and advanced-setting child views each report edits through
 * listeners that write straight into that draft. Picture picks come back through onActivityResult
 * and are handed to the options view. Tapping the menu item stamps the draft, validates it and
 * passes it to VotePublishPresenter. The presenter answers through the IVotePublishView callbacks
 * at the end of the class, and the draft is saved to and restored from the instance-state bundle
 * across recreation.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.sdp.android.ndvote.CurrentUserUtil;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.VoteAnalytics;
import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.module.votepublish.presenter.VotePublishPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发布投票 activity
 */
public class VotePublishActivity extends BaseActivity implements IVotePublishView {

    /**
     * Bundle key under which onSaveInstanceState stores the draft and init reads it back.
     */
    public static final String SAVE_KEY_VOTE_INFO = "vote_info";

    /**
     * Request code given to the photo picker; onActivityResult handles only results that carry it.
     */
    public static final int REQUEST_PIC_SELECT_CODE = 1001; //选图


    /**
     * Draft that every child-view listener writes into and that handleOnCompletedEvent validates
     * and publishes.
     */
    private VoteInfo mVoteInfo;
    private VotePublishPresenter mPresenter;

    private ScrollView mScrollview;
    private VotePublishDescribeView mDescribeView;
    private VotePublishOptionsView mOptionsView;
    private VotePublishAdvanceSettingView mAdvanceSettingView;

    private MenuItem mCompletedMenu;


    @Override
    @RbacUpdate(componentIds = "com.nd.social.component.ndvote")
    protected void afterCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ndvote_vote_publish_page);
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole draft is saved so that edits survive recreation; init restores it before the
        // child views are filled from it.
        outState.putSerializable(SAVE_KEY_VOTE_INFO, mVoteInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private void init(Bundle savedInstanceState) {
        // A restored draft takes priority; a new VoteInfo is created only when there is no saved
        // state or the key holds null.
        if (savedInstanceState != null) {
            Serializable savedVoteInfo = savedInstanceState.getSerializable(SAVE_KEY_VOTE_INFO);
            if (savedVoteInfo != null) {
                mVoteInfo = (VoteInfo) savedVoteInfo;
            }
        }

        if (mVoteInfo == null) {
            mVoteInfo = new VoteInfo();
        }

        // mScopeType, mScopeId and mBizType are not declared here, so they come from BaseActivity.
        // Scope type is overwritten every time, but scope id and biz type replace the draft's
        // values only when non-empty, so an empty value leaves a restored one in place.
        mVoteInfo.setScopeType(mScopeType);

        if (!TextUtils.isEmpty(mScopeId)) {
            mVoteInfo.setScopeId(mScopeId);
        }

        if (!TextUtils.isEmpty(mBizType)) {
            mVoteInfo.setBizType(mBizType);
        }

        // The presenter must exist before a menu tap can reach publishVote, and onDestroy calls it
        // without a null check.
        mPresenter = new VotePublishPresenter(this, this);

        initView();
    }

    private void initView() {
        initTitleView(getResources().getString(R.string.ndvote_title_publish));
        mScrollview = findView(R.id.ndvote_votepublish_scrollview);

        initDescribeView();

        initOptionsView();

        initAdvanceSettingView();

    }

    private void initDescribeView() {

        mDescribeView = findView(R.id.ndvote_votepublish_describeView);
        mDescribeView.setListener(new VotePublishDescribeView.OnVoteDescribeListener() {
            @Override
            public void onVoteTitle(String title) {
                mVoteInfo.setTitle(title);
            }

            @Override
            public void onVoteExplain(String explain) {
                mVoteInfo.setContent(explain);
            }


        });

        // Fills the fields from the draft, which repopulates them after recreation; a new draft
        // starts empty.
        mDescribeView.setTitle(mVoteInfo.getTitle()).setExplain(mVoteInfo.getContent());

    }

    private void initOptionsView() {

        mOptionsView = findView(R.id.ndvote_votepublish_optionsView);
        // The options view receives the draft itself and reports item-type and item-list changes
        // back through this listener.
        mOptionsView.setView(mVoteInfo, new VotePublishOptionsView.OnVoteOptionsListener() {
            @Override
            public void OnVoteOptionType(int type) {
                mVoteInfo.setItemType(type);
            }

            @Override
            public void OnVoteOptionList(List<VoteItem> items) {
                mVoteInfo.setItems(items);
            }

            @Override
            public void OnAddOptionItemImg() {
                // One image and no video, which matches onActivityResult reading only the first
                // picked entry.
                PickerConfig config = new PickerConfig.Builder()
                        .setMaxCount(1)//最大图片数，如选择视频同样如此
                        .setNeedOriginal(false)//展示原图选项
                        .setShowCamera(true)//是拍摄选项
                        .setVideo(false)//是否可以选择视频
                        .build();

                PhotoPickerManger.startPhotoPicker(VotePublishActivity.this, REQUEST_PIC_SELECT_CODE, config);
            }
        });
    }

    private void initAdvanceSettingView() {
        mAdvanceSettingView = findView(R.id.ndvote_votepublish_advanceSettingView);
        //监听高级设置view
        mAdvanceSettingView.setListener(new VotePublishAdvanceSettingView.OnVoteAndvanceSettingListener() {

            @Override
            public void OnViewOpen(boolean isOpen) {
                //延迟200毫秒后滚动到底部
                mAdvanceSettingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }

            @Override
            public void OnVoteType(boolean isMutilSelect) {
                if (isMutilSelect) {
                    // The complex vote type is multiple choice.
                    mVoteInfo.setVoteType(VoteInfo.VOTE_TYPE_COMPLEX);
                } else {
                    mVoteInfo.setVoteType(VoteInfo.VOTE_TYPE_SINGLE);
                }
            }

            @Override
            public void OnVoteEndTime(Date time) {
                mVoteInfo.setDeadLine(time);
            }
        });

        // Checking a radio button fires the settings view's group listener when the checked button
        // changes, and that listener is already set here, so the vote type is written back into
        // the draft.
        mAdvanceSettingView.setVoteType(mVoteInfo.isMutilSelect()).setEndTime(mVoteInfo.getDeadLine());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected matches to trigger publishing.
        mCompletedMenu = menu.add(0, 1, 200, getString(R.string.ndvote_completed));
        mCompletedMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mCompletedMenu.setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == 1) {
            handleOnCompletedEvent();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @RbacCheck(componentId = "com.nd.social.component.ndvote", code = "com.nd.social.component.ndvote.publish_create_button")
    protected void handleOnCompletedEvent() {
        // uid and status are set before validation, so they stay on the draft even when validation
        // fails and nothing is published.
        mVoteInfo.setUid(CurrentUserUtil.getCurrentUserId());

        mVoteInfo.setStatus(VoteInfo.STATUS_NOT_START);

        //都显示结果
        mVoteInfo.setResShow(1);

        // Only a valid draft is published. onceMax becomes the option count, so four options give
        // onceMax 4. Analytics are tracked after the publish request is issued.
        if (isValidData(mVoteInfo)) {
            //单次最大投票数
            mVoteInfo.setOnceMax(mVoteInfo.getItems().size());

            mPresenter.publishVote(mVoteInfo);

            VoteAnalytics.trackEditFinishVote(mVoteInfo);


        }
    }

    /**
     * Returns true only when all of the following hold: the title is non-empty, there is at least
     * one option, every option text is non-empty, and no two texts are equal. Picture-type votes
     * also need a dentry id on every option. The checks run in that order and stop at the first
     * failure, which shows its own toast; a null draft returns false with no toast.
     */
    private boolean isValidData(VoteInfo voteInfo) {

        boolean isValidate = false;

        if (voteInfo != null) {
            if (TextUtils.isEmpty(voteInfo.getTitle())) {
                ToastUtils2.showToast(this, R.string.ndvote_publish_tip_title_null);
            } else {

                List<VoteItem> items = voteInfo.getItems();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        VoteItem item = items.get(i);
                        if (TextUtils.isEmpty(item.getItemText())) {
                            ToastUtils2.showToast(this, R.string.ndvote_publish_tip_item_null);
                            return isValidate;
                        }
                    }

                    //检查选项内容是否重复
                    HashMap<String, String> itemMap = new HashMap<String, String>();
                    // Duplicates are found by map key. For texts "A", "B", "A", the third lookup
                    // finds "A" already present, so the repeat toast is shown and false is
                    // returned. Matching is exact, so "A" and "a" both pass.
                    for (int i = 0; i < items.size(); i++) {
                        VoteItem item = items.get(i);
                        String itemTextStr = item.getItemText();
                        if (itemMap.containsKey(itemTextStr)) {
                            ToastUtils2.showToast(this, R.string.ndvote_publish_tip_text_repeat);
                            return isValidate;
                        } else {
                            itemMap.put(itemTextStr, itemTextStr);
                        }
                    }

                    if (voteInfo.isPicType()) {
                        for (int i = 0; i < items.size(); i++) {
                            VoteItem item = items.get(i);
                            if (TextUtils.isEmpty(item.getDentryId())) {
                                ToastUtils2.showToast(this, R.string.ndvote_publish_tip_pic_null);
                                return isValidate;
                            }
                        }
                    }
                    isValidate = true;
                } else {
                    ToastUtils2.showToast(this, R.string.ndvote_publish_tip_item_null);
                }
            }


        }
        return isValidate;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result with no data, is ignored and the options stay unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        //选图处理
        if (requestCode == REQUEST_PIC_SELECT_CODE) {

            PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
            // Only the first entry is used, in line with setMaxCount(1) in the picker config.
            if (result != null && result.getPickerDataList() != null && !result.getPickerDataList().isEmpty()) {
                IPickerData pickerData = result.getPickerDataList().get(0);
                String path = pickerData.getPath();
                mOptionsView.onPictureSelectResult(path);
            }
        }
    }

    @Override
    public void showProgress() {
        // mDialog comes from BaseActivity.
        mDialog.show(R.string.ndvote_publish_tip_cretating);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtils2.showToast(this, msg);
        VotePublishActivity.this.finish();
    }

    @Override
    public void onFail(String msg) {
        ToastUtils2.showToast(this, msg);
    }
}
