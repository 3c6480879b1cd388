/*
 * Shows a paged two-column grid of role cards of the same kind and lets the user tick cards for an
 * energy transfer. A presenter fetches pages and calls back setModel, setLoading and error. Page 1
 * replaces the list, clears the ticks and appends a placeholder entry at the end, and later pages
 * are inserted before that placeholder. Ticked ids live in the adapter. After each toggle, and
 * each time the fragment is shown again, the host gets the ids, seconds summed from
 * GuardPblProvider and the tick count. initPresenter reads mInfo, which initView sets from the
 * arguments.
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
import com.nd.sdp.android.guard.db.SPHelper;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.presenter.impl.UpGradePresenter;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.adapter.UpGradeSameAdapter;
import com.nd.sdp.android.guard.view.custom.SpaceItemDecoration;
import com.nd.sdp.android.guard.view.dialog.HelpDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title 能量传递 选择相同角色卡片
 */

public class UpgradeSameGuardsFragment extends LoadAndRetryFragment implements AdvanceBaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout
        .OnRefreshListener, IView<GuardInfoList> {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UpGradeSameAdapter adapter;
    /**
     * One-based page index. It is reset to 1 by initPresenter and onRefresh and raised by
     * load-more, and setModel uses it to choose between replacing the list and inserting into it.
     */
    private int page = 1;
    private UpGradePresenter upGradePresenter;
    /**
     * Set only when the attaching context implements the interface, otherwise it stays null.
     */
    private UpgradeFragmentListener mUpgradeFragmentListener;

    private GuardInfo mInfo;

    /**
     * Placeholder entry carrying only the people id. After a first page it is the last element of
     * the adapter data.
     */
    private GuardInfo emptyGuardInfo;

    /**
     * Mirrors the per-user first-time flag in SPHelper. It is cleared in memory when the help
     * dialog opens, and persisted only when the dialog's close button fires.
     */
    private boolean firstBlood;

    public UpgradeSameGuardsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The card travels in the arguments under "info", and initView reads it back from there.
     */
    public static UpgradeSameGuardsFragment newInstance(GuardInfo info) {
        UpgradeSameGuardsFragment fragment = new UpgradeSameGuardsFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        page = 1;
        // Passes the card id, its people id and the constant 1.
        upGradePresenter = new UpGradePresenter(this, mInfo.getId(), mInfo.getPeopleId(), 1);
        upGradePresenter.setIndex(page);
        upGradePresenter.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UpgradeFragmentListener) {
            mUpgradeFragmentListener = (UpgradeFragmentListener) context;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.guard_update_fragment;
    }

    @Override
    public void onHiddenChanged(boolean ishidden) {
        super.onHiddenChanged(ishidden);
        if (!ishidden) {
            // Re-reads the flag so a value saved by the dialog's close handler is picked up.
            firstBlood = SPHelper.getInstance().queryUpFirstBlood(GlobalHelper.getUid());
            if (mUpgradeFragmentListener == null) {
                return;
            }
            // Recomputes the total from scratch over loaded items whose id is ticked, and cards
            // without PBL info add nothing. For example, ticked ids {5, 9} worth 120 and 300
            // seconds give reCount(ids, 420) and setChooseSameCard(2).
            ArrayList<Long> ids = adapter.getCheckedItems();
            sameCard = ids.size();
            List<GuardInfo> infos = adapter.getData();
            long secs = 0;
            for (GuardInfo guardInfo : infos) {
                if (ids.contains(guardInfo.getId())) {
                    GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
                    if (pblInfo != null) {
                        secs += pblInfo.getTotalTimeSecs();
                    }
                }
            }
            mUpgradeFragmentListener.reCount(ids, secs);
            mUpgradeFragmentListener.setChooseSameCard(sameCard);
        }
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mInfo = (GuardInfo) getArguments().getSerializable("info");
        }
        emptyGuardInfo = new GuardInfo();
        // Needs mInfo to be non-null, so the fragment must carry the "info" argument.
        emptyGuardInfo.setPeopleId(mInfo.getPeopleId());

        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.guard_update_srlt);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.guard_update_rv);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        int space = (int) getResources().getDimension(R.dimen.guard_list_view_space_item_decoration);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        initAdapter();
        firstBlood = SPHelper.getInstance().queryUpFirstBlood(GlobalHelper.getUid());

        adapter.setOnItemChildClickListener(new AdvanceBaseQuickAdapter.OnItemChildClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemChildClick(AdvanceBaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.guard_same_remark) {
                    if (mUpgradeFragmentListener != null) {
                        mUpgradeFragmentListener.showHelp();
                    }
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
            public void onItemClick(AdvanceBaseQuickAdapter adapter, View view, final int position) {
                final GuardInfo guardInfo = UpgradeSameGuardsFragment.this.adapter.getItem(position);
                // Items without a positive id are not selectable.
                if (guardInfo.getId() <= 0) {
                    return;
                }
                // Cards whose flag is 4 are refused with the locked message.
                if (guardInfo.getFlag() == 4) {
                    ToastUtil.showToast(getContext(), R.string.guard_locked_msg);
                    return;
                }
                // On the first tick of a card with sameNum above 1, the help dialog is shown
                // instead. The merge for this click happens only from the dialog's close callback.
                // If no listener is attached, the flag is still cleared but this click selects
                // nothing.
                if (firstBlood && guardInfo.getSameNum() > 1) {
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
                    return;
                }
                goOnMerge(guardInfo, position);
            }
        });
    }

    /**
     * Toggles the card's id in the adapter's ticked list and reports the change to the host as a
     * delta, with the card's seconds and +1 or -1. For example, a 300-second card not yet ticked
     * gives reCount(ids, 300, 1), and a second click gives reCount(ids, 300, -1).
     */
    private void goOnMerge(GuardInfo guardInfo, int position) {
        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(guardInfo.getId());
        long secs = 0;
        if (pblInfo != null) {
            secs = pblInfo.getTotalTimeSecs();
        }

        if (adapter.getCheckedItems().contains(guardInfo.getId())) {
            adapter.getCheckedItems().remove(guardInfo.getId());
            mUpgradeFragmentListener.reCount(adapter.getCheckedItems(), secs, -1);
        } else {
            adapter.getCheckedItems().add(guardInfo.getId());
            mUpgradeFragmentListener.reCount(adapter.getCheckedItems(), secs, 1);
        }
        sameCard = adapter.getCheckedItems().size();
        mUpgradeFragmentListener.setChooseSameCard(sameCard);

        // Redraws only this cell so its tick state follows the list.
        adapter.notifyItemChanged(position);
    }

    private void initAdapter() {
        adapter = new UpGradeSameAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(AdvanceConfig.LIST_PRE);
    }

    @Override
    public void onRefresh() {
        // Paging stays off during a refresh and is turned back on by setModel when page 1 returns
        // items.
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
            // Requests the next page, and setModel then inserts it before the placeholder.
            page++;
            upGradePresenter.setIndex(page);
            upGradePresenter.start();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The full-screen loading view is skipped during pull-to-refresh, because the swipe
        // spinner already shows progress.
        if (isLoading && !mSwipeRefreshLayout.isRefreshing()) {
            showView(mLoadingView);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setModel(GuardInfoList object) {
        showView(mContentView);
        mSwipeRefreshLayout.setRefreshing(false);
        int count = object.getCount();
        // A first page clears all ticks, and the host resets its totals through reInit.
        if (page == 1) {
            if (mUpgradeFragmentListener != null) {
                mUpgradeFragmentListener.reInit();
            }
            adapter.resetCheckedItems();
            // With no cards only the placeholder is shown and load-more is not re-enabled.
            if (count == 0) {
                List<GuardInfo> infos = new ArrayList<>();
                infos.add(emptyGuardInfo);
                adapter.setNewData(infos);
            } else {
                // The placeholder is appended to the returned list itself before it becomes the
                // adapter data.
                object.getItems().add(emptyGuardInfo);
                adapter.setNewData(object.getItems());
                adapter.setEnableLoadMore(true);
            }
        } else {
            // insert before the trailing empty placeholder item
            adapter.addData(adapter.getData().size() - 1, object.getItems());
            // The adapter's size includes the trailing placeholder. Paging stops once the real
            // items, that size minus one, reach the count the server reports.
            if (count <= adapter.getData().size() - 1) {
                // For example, with count 25 and 26 entries after the insert there are 25 real
                // cards, so paging ends. With 21 entries the next page is still allowed.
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
        if (upGradePresenter != null) {
            // Stops the presenter once the fragment is destroyed.
            upGradePresenter.finish();
        }
    }


    /**
     * Tick count from the latest toggle or re-show, sent to the host through setChooseSameCard.
     */
    int sameCard = 0;
}
