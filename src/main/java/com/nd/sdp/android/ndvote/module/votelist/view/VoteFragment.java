/*
 * Shows one pull-to-refresh page of votes, either voting or ended, for a scope and business type
 * passed in through the arguments. A VoteListPresenter does the loading and calls back
 * onLoadComplete, which fills the adapter and ends the refresh animation. Loading starts lazily:
 * the first visible load either shows the list already kept or starts an automatic refresh.
 * EventBus events for published, deleted and voted items change the list in place without
 * reloading. The fragment registers for these events in onCreate and unregisters in onDestroy.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.base.BaseLazyFragment;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.DoVoteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votelist.presenter.VoteListPresenter;
import com.nd.sdp.android.ndvote.util.ToastUtils2;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VoteFragment extends BaseLazyFragment implements IVoteListView {
	
	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	public static final String BUNDLE_KEY_SCOPE_TYPE = "scopeType";
	public static final String BUNDLE_KEY_SCOPE_ID = "scopeId";
	public static final String BUNDLE_KEY_BIZ_TYPE = "bizType";
	public static final String BUNDLE_KEY_STATUS = "status";

	/**
	 * Status values passed to the presenter; they also decide which events this page accepts.
	 */
	public static final int STATUS_VOTING_LIST = 3;
	public static final int STATUS_VOTEND_LIST = 5;

	private PullToRefreshListView mListView;
	
	private VoteListAdapter mAdapter;

	private VoteListPresenter mPresenter;

	private int mScopeType;
	private String mScopeId;
	private String mBizType;

	/**
	 * The list shown by the adapter. Once a successful load has delivered a list, this is the
	 * presenter's own list object, so inserts made here also move the presenter's next load-more
	 * offset.
	 */
	private List<VoteInfo> mVoteList;

	/**
	 * Whether the next automatic refresh of the voting list should be delayed.
	 */
	private boolean mAutoRefreshDelay = true;

	private int mStatus = STATUS_VOTING_LIST;

	public VoteFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static VoteFragment newInstance(int scopeType, String scopeId, String bizType, int status) {
		VoteFragment fragment = new VoteFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_SCOPE_TYPE, scopeType);
		bundle.putString(BUNDLE_KEY_SCOPE_ID, scopeId);
		bundle.putString(BUNDLE_KEY_BIZ_TYPE, bizType);
		bundle.putInt(BUNDLE_KEY_STATUS, status);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration happens before the view exists, so each event handler first checks for a
		// null list view and adapter.
		EventBus.getDefault().register(this);

		// Without arguments the defaults stay: scope type 0, null ids and the voting status.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mScopeType = bundle.getInt(BUNDLE_KEY_SCOPE_TYPE);
			mScopeId = bundle.getString(BUNDLE_KEY_SCOPE_ID);
			mBizType = bundle.getString(BUNDLE_KEY_BIZ_TYPE);
			mStatus = bundle.getInt(BUNDLE_KEY_STATUS);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);

		super.onDestroy();

		// Detaching keeps a pending load from calling onLoadComplete after the fragment is gone.
		if (mPresenter != null) {
			mPresenter.detachView();
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.ndvote_vote_list_fragment;
	}

	@Override
	protected void initViews(View view) {
		// initViews can run again when the view is rebuilt. The presenter and its list are kept,
		// while the list view and the adapter are created anew each time.
		if (mPresenter == null) {
			mPresenter = new VoteListPresenter(mContext, this);
			mPresenter.setType(mScopeType).setScopeId(mScopeId).setBizType(mBizType)
					.setStatus(mStatus);

			mVoteList = mPresenter.getVoteList();
		}

		mAutoRefreshDelay = true;

		mListView = (PullToRefreshListView) view.findViewById(R.id.ndvote_lsit_listview);

		mAdapter = new VoteListAdapter(mContext, mStatus);
		mListView.setAdapter(mAdapter);

		mAdapter.setListView(mListView.getRefreshableView());

		// Both pull directions are enabled: pulling down refreshes and pulling up loads the next
		// page.
		mListView.setMode(Mode.BOTH);

		ILoadingLayout proxy = mListView.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel(mContext.getResources().getText(R.string.ndvote_list_pull_more));

		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(false);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		try {
			// Reuses votes already loaded instead of reloading. Otherwise it starts an automatic
			// refresh unless one is already running. Exceptions here are only printed.
			if (mVoteList != null && mVoteList.size() > 0) {
				mAdapter.setList(mVoteList);
			} else if (!mListView.isRefreshing()) {
				autoRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void autoRefresh() {
		// Pull-up is disabled while the automatic refresh runs; onLoadComplete turns both
		// directions back on.
		mListView.setMode(Mode.PULL_FROM_START);
		// The first automatic refresh of the voting list waits 1000 ms. The flag is then cleared,
		// but initViews sets it again. The served PullToRefresh (2.1.1) only shows the refreshing
		// header on setRefreshing() and calls no listener, so the load starts here.
		if (mStatus == STATUS_VOTING_LIST && mAutoRefreshDelay) {
			new Handler().postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					mListView.setRefreshing();
					loadData(true);
					mAutoRefreshDelay = false;
				}
			}, 1000);
		} else {
			mListView.setRefreshing();
			loadData(true);
		}
	}

	private void loadData(boolean isRefresh) {
		mPresenter.loadData(isRefresh);
	}
	
	
	@Override
	public void onLoadComplete(boolean isSuccess, List<VoteInfo> voteList, String tip) {
		// Runs on success and on failure alike, so the refresh animation always ends and both pull
		// modes return. On failure the previous list stays on screen.
		mListView.setMode(Mode.BOTH);
		ToastUtils2.showToast(mContext, tip);
		mListView.onRefreshComplete();
		if (isSuccess) {
			mVoteList = voteList;
			mAdapter.setList(voteList);
		}
	}

	/**
	 * Adds a newly published vote to the top of the voting list when its status, scope type, scope
	 * id and business type fit this page. A scope id or business type only rejects the vote when
	 * both sides are non-empty and differ, so a page with an empty scope id accepts any scope id.
	 */
	public void onEventMainThread(PublishEvent event) {
		if (mStatus == STATUS_VOTEND_LIST) {
			return;
		}
		if (mListView == null || mAdapter == null) {
			return;
		}
		VoteInfo voteInfo = event.getInfo();
		if (voteInfo == null) {
			return;
		}
		int status = voteInfo.getStatus();
		if (status != mStatus) {
			return;
		}
		int scopeType = voteInfo.getScopeType();
		String scopeId = voteInfo.getScopeId();
		String bizType = voteInfo.getBizType();
		if (mScopeType != scopeType 
				|| (!TextUtils.isEmpty(mScopeId) && !TextUtils.isEmpty(scopeId) 
						&& !scopeId.equals(mScopeId))
				|| (!TextUtils.isEmpty(mBizType) && !TextUtils.isEmpty(bizType) 
						&& !bizType.equals(mBizType))) {
			return;
		}
		if (mVoteList == null) {
			mVoteList = new ArrayList<>();
		}
		mVoteList.add(0, voteInfo);
		mAdapter.setList(mVoteList);
	}
	
	/**
	 * Finds the first vote with the deleted id and asks the adapter to remove that row; an unknown
	 * id is ignored.
	 */
	public void onEventMainThread(DeleteEvent event) {
		if (mListView == null || mAdapter == null) {
			return;
		}
		String voteId = event.getVoteId();
		if (TextUtils.isEmpty(voteId)) {
			return;
		}
		int position = -1;
		if (mVoteList == null || mVoteList.size() <= 0) {
			return;
		}
		int length = mVoteList.size();
		for (int i = 0; i < length; i++) {
			VoteInfo info = mVoteList.get(i);
			if (info.getId().equals(voteId)) {
				position = i;
				break;
			}
		}
		if (position == -1) {
			return;
		}
		mAdapter.delete(position);
	}
	
	/**
	 * Writes the new result into the matching vote in place and redraws the list. The ended list
	 * ignores these events.
	 */
	public void onEventMainThread(DoVoteEvent event) {
		if (mStatus == STATUS_VOTEND_LIST) {
			return;
		}
		if (mListView == null || mAdapter == null) {
			return;
		}
		String voteId = event.getVoteId();
		if (TextUtils.isEmpty(voteId)) {
			return;
		}
		int position = -1;
		VoteResult voteResult = event.getVoteResult();
		if (mVoteList == null || mVoteList.size() <= 0 ||
				voteResult == null) {
			return;
		}
		int length = mVoteList.size();
		for (int i = 0; i < length; i++) {
			VoteInfo info = mVoteList.get(i);
			if (info.getId().equals(voteId)) {
				position = i;
				info.setResult(voteResult);
				break;
			}
		}
		if (position == -1) {
			return;
		}
		mAdapter.notifyDataSetChanged();
	}
}
