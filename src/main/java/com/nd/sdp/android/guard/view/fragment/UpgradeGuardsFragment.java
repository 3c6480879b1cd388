/*
 * Lists cards that can be merged into a parent GuardInfo supplied through newInstance, pages them
 * through UpGradePresenter and lets the user toggle cards into a selection held by the adapter.
 * Each toggle reports the selected ids and that card's time in seconds to the
 * UpgradeFragmentListener host. It also keeps sameCard, the number of selected cards sharing the
 * parent's peopleId, in step. Special cards can first raise a notice dialog, and a first merge of
 * a card with a positive same-number can raise a help dialog; both preferences are stored per uid
 * through SPHelper. When the fragment is shown again, onHiddenChanged rebuilds the totals from the
 * adapter.
 */
package com.nd.sdp.android.guard.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.baseAdapter.AdvanceBaseQuickAdapter;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.db.SPHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.presenter.impl.UpGradePresenter;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.UpGradeAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.android.guard.view.dialog.HelpDialog;
import com.nd.sdp.android.guard.view.dialog.SpecialCardNoticeDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 可升级的守护碎片
 */

public class UpgradeGuardsFragment extends LoadAndRetryFragment implements AdvanceBaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,  IView<GuardInfoList> {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //用于请求守护列表的内部状态管理
    private UpGradePresenter upGradePresenter;
    //可升级的守护
    private UpGradeAdapter adapter;
    /**
     * Last page index requested; while it is 1, setModel resets the selection and replaces the
     * rows.
     */
    private int page = 1;

    // 新建此碎片的父守护卡片信息，包括其id、身份id等
    private GuardInfo mInfo;

    // 新建此碎片的父Activity用到的监听器
    private UpgradeFragmentListener mUpgradeFragmentListener;

    public UpgradeGuardsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parent card travels as a Serializable under the key "info", which initView reads back
     * under the same key.
     */
    public static UpgradeGuardsFragment newInstance(GuardInfo info) {
        UpgradeGuardsFragment fragment = new UpgradeGuardsFragment();

        Bundle params = new Bundle();
        params.putSerializable("info", info);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        page = 1;
        // Requests are scoped by the parent card's id and peopleId, so mInfo must already have
        // been read from the arguments by initView.
        upGradePresenter = new UpGradePresenter(this, mInfo.getId(), mInfo.getPeopleId(), 0);
        upGradePresenter.setIndex(page);
        upGradePresenter.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface the listener stays null, and the
        // null-guarded reports are skipped.
        if (context instanceof UpgradeFragmentListener) {
            mUpgradeFragmentListener = (UpgradeFragmentListener) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean ishidden) {

        super.onHiddenChanged(ishidden);

        // On becoming visible, firstBlood is re-read and the totals are rebuilt from scratch
        // rather than from deltas.
        if (!ishidden) {
            firstBlood = SPHelper.getInstance().queryUpFirstBlood(GlobalHelper.getUid());
            if (mUpgradeFragmentListener != null) {
                ArrayList<Long> ids = adapter.getCheckedItems();
                long time = 0;
                // Reset before counting so the value reflects only the current selection.
                sameCard = 0;
                // Only loaded rows are walked. Example: two checked cards with times 600 and 300,
                // one of them sharing the parent's peopleId, give reCount(ids, 900) and
                // setChooseSameCard(1).
                for (GuardInfo info : adapter.getData()) {
                    if (ids.contains(info.getId())) {

                        //相同卡牌数量统计
                        if (info.getPeopleId() == mInfo.getPeopleId()) {
                            sameCard++;
                        }
                        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(info.getId());
                        // A card without PBL info adds 0 seconds.
                        if (pblInfo != null)
                            time += pblInfo.getTotalTimeSecs();
                    }
                }
                mUpgradeFragmentListener.reCount(ids, time);
                mUpgradeFragmentListener.setChooseSameCard(sameCard);
            }
        }


    }

    @Override
    protected int getContentViewId() {
        return R.layout.guard_update_fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mInfo = (GuardInfo) getArguments().getSerializable("info");
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.guard_update_srlt);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.guard_update_rv);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        int spacingInPixels = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        initAdapter();

        // Both flags are loaded before the click listener is set, because the listener reads them.
        needRemind = SPHelper.getInstance().queryUpRemind(GlobalHelper.getUid());
        firstBlood = SPHelper.getInstance().queryUpFirstBlood(GlobalHelper.getUid());
        adapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    // Only this child view opens help; clicks on other child ids are ignored.
                    case R.id.guard_same_remark:
                        if (mUpgradeFragmentListener != null) {
                            mUpgradeFragmentListener.showHelp();
                        }
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new AdvanceBaseQuickAdapter.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdvanceBaseQuickAdapter a, View view, final int position) {

                // Uses the adapter field rather than the parameter a.
                final GuardInfo guardInfo = adapter.getItem(position);
                // A card with flag 4 only shows the locked message and is neither counted nor
                // toggled.
                if (guardInfo.getFlag() == 4) {
                    ToastUtil.showToast(getContext(), R.string.guard_locked_msg);
                    return;
                }

                // sameCard changes before any dialog appears: a checked card decrements it, never
                // below 0, and an unchecked card increments it.
                if (guardInfo.getPeopleId() == mInfo.getPeopleId()) {
                    if (adapter.getCheckedItems().contains(guardInfo.getId())) {
                        sameCard--;
                        if (sameCard < 0)
                            sameCard = 0;

                    } else {
                        sameCard++;
                    }
                    mUpgradeFragmentListener.setChooseSameCard(sameCard);
                }

                // The notice appears only when reminders are on and the card is not yet selected,
                // so deselecting never prompts. The card must also have an accelerate rate above 1
                // or a non-empty features list; a card with rate 1 and an empty list merges at
                // once.
                if (needRemind && !adapter.getCheckedItems().contains(guardInfo.getId())
                        && (guardInfo.getAccelerateRate() > 1 ||
                                (guardInfo.getFeatures() != null && guardInfo.getFeatures().size() > 0))) {
                    final int po = position;
                    SpecialCardNoticeDialog specialCardNoticeDialog = new SpecialCardNoticeDialog(getContext());
                    specialCardNoticeDialog.setOnClickListener(new SpecialCardNoticeDialog.OnDialogListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void OnMergeBtnClick() {

                            merge(guardInfo, po);


                        }

                        @Override
                        public void OnCancelClick() {
                            // Cancelling leaves the card unselected, so this reverses the
                            // increment made above for a same-person card.
                            if (guardInfo.getPeopleId() == mInfo.getPeopleId()) {
                                sameCard--;
                                mUpgradeFragmentListener.setChooseSameCard(sameCard);
                            }
                        }

                        @Override
                        public void OnCheckBoxClick() {
                            // Ticking the box turns the notice off for this session and saves that
                            // choice for the uid.
                            needRemind = false;
                            SPHelper.getInstance().saveUpRemind(GlobalHelper.getUid(), false);
                        }

                        @Override
                        public void OnUnCheckBoxClick() {
                            needRemind = true;
                            SPHelper.getInstance().saveUpRemind(GlobalHelper.getUid(), true);
                        }
                    });
                    specialCardNoticeDialog.show();
                } else {
                    merge(guardInfo, position);
                }
            }
        });
    }

    /**
     * When firstBlood is set and the card's same-number is positive, the help dialog shows, and
     * the merge resumes only when its close button fires. firstBlood is cleared at once so a
     * second tap does not show help again, but it is saved only on close.
     */
    private void merge(GuardInfo guardInfo, int position) {

        if (firstBlood && guardInfo.getSameNum() > 0) {
            firstBlood = false;
            if (mUpgradeFragmentListener != null) {
                mUpgradeFragmentListener.showHelp(new HelpDialog.DialogListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCloseBtnListener() {

                        SPHelper.getInstance().saveUpFirstBlood(GlobalHelper.getUid());
                        goOnMerge(guardInfo, position);
                    }
                });
            }
        } else {
            goOnMerge(guardInfo, position);
        }

    }

    /**
     * Toggles the card's id in the adapter's checked list and reports the change to the host as a
     * delta: this card's seconds with -1 for removal and 1 for addition.
     */
    private void goOnMerge(GuardInfo guardInfo, int position) {

        long time = 0;
        long id = guardInfo.getId();
        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(id);
        if (pblInfo != null) time = pblInfo.getTotalTimeSecs();
        if (adapter.getCheckedItems().contains(guardInfo.getId())) {
            // Boxed so the List.remove(Object) overload removes the id by value rather than by
            // index.
            adapter.getCheckedItems().remove(Long.valueOf(guardInfo.getId()));
            mUpgradeFragmentListener.reCount(adapter.getCheckedItems(), time, -1);
        } else {
            adapter.getCheckedItems().add(guardInfo.getId());
            mUpgradeFragmentListener.reCount(adapter.getCheckedItems(), time, 1);
        }
        // Redraws just this cell so its checked state updates.
        adapter.notifyItemChanged(position);
    }

    private void initAdapter() {
        // Starts empty; rows arrive through setModel.
        adapter = new UpGradeAdapter(new ArrayList<GuardInfo>());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads; setModel switches it back on when that
        // page has items.
        adapter.setEnableLoadMore(false);
        if (upGradePresenter != null) {
            page = 1;
            upGradePresenter.setIndex(page);
            upGradePresenter.start();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (upGradePresenter != null) {
            // Raised before setIndex so the next page is requested.
            page++;
            upGradePresenter.setIndex(page);
            upGradePresenter.start();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The full loading view appears only when the swipe spinner is not already running.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the special-card notice is shown before selecting; persisted per uid.
     */
    private boolean needRemind;
    /**
     * Whether the help dialog should precede the first merge of a card with a positive
     * same-number.
     */
    private boolean firstBlood;
    /**
     * Number of selected cards whose peopleId matches the parent's, sent to the host through
     * setChooseSameCard.
     */
    int sameCard = 0;

    @Override
    public void setModel(GuardInfoList object) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        int count = object.getCount();
        if (page == 1) {

            // On page 1 the host totals and the adapter selection are cleared before new rows
            // arrive, so no ids carry over from before a refresh.
            if (mUpgradeFragmentListener != null) {
                mUpgradeFragmentListener.reInit();
            }

            adapter.resetCheckedItems();
            if (count == 0) {
                showView(mEmptyView);
                mEmptyInfoTv.setVisibility(View.GONE);
                mEmptyTopInfoTv.setVisibility(View.VISIBLE);
                mEmptyTopInfoTv.setText(R.string.guard_update_empty);
                mEmptyImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guard_buy_icon_nobody, mEmptyImg, ImageLoaderConfig.getLocalPhotoImageOptions());
            } else {
                adapter.setNewData(object.getItems());
                adapter.setEnableLoadMore(true);
            }
        } else {
            adapter.addData(object.getItems());
            // Example: with count 30 and pages of 10, the third page brings the data to 30 rows,
            // so loadMoreEnd stops further requests.
            if (count <= adapter.getData().size()) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }

        }
    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initPresenter ran.
        if (upGradePresenter != null) {
            upGradePresenter.finish();
        }
    }
}
