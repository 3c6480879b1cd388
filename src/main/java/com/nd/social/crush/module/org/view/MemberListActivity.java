/*
 * Activity that shows the members of one organisation node as a pull-to-refresh grid. The
 * MemberPageRequest comes from the launching intent or, after recreation, from the saved bundle.
 * It is handed to a MemberPagePresenter, which is given this activity as its IMemberPageView.
 * Pulling down calls refresh(true) and pulling up calls refresh(false), and the grid allows
 * pulling up only while a non-empty list is shown. The activity also listens on the default
 * EventBus for crush success and cancel events. For each event it flips the matching member's
 * crushed flag in the adapter's list.
 */
package com.nd.social.crush.module.org.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.social.crush.R;
import com.nd.social.crush.util.DialogUtil;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.event.payload.CrushCancelEvent;
import com.nd.social.crush.event.payload.CrushSuccessEvent;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.presenter.MemberPagePresenter;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 头像墙Activity
 */

public class MemberListActivity extends BaseCrushActivity implements IMemberPageView{
	
	/**
	 * Key under which the request bundle is nested inside the saved state.
	 */
	private static final String SAVE_BUNDLE = "MEMBER_SAVE_BUNDLE";
	
	/**成员请求对象*/
	private MemberPageRequest mRequest;
	
	/**线性布局*/
	private LinearLayout mGridRootLv;
	
	/**九宫格*/
	private PullToRefreshGridView mGridView;
	
	/**适配器*/
	private MemberListAdapter mAdapter;
	
	/**加载对话框*/
	private GeneralLoadDialog mDialog;
	
	/**九宫格背景*/
	private Drawable mGridBgDrawable;
	
	/**所属组织名称视图*/
	private TextView mOrgNameTv;
	
	private MemberPagePresenter mPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.crush_member_activity;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// Registered before the views exist; both event handlers check mGridView and mAdapter for
		// null, so an event that arrives early is ignored.
		EventBus.getDefault().register(this);
		Bundle bundle = getIntent().getExtras();
		// Saved state takes precedence over the intent extras, so a recreated activity reuses the
		// request it had before.
		if(savedInstanceState != null && savedInstanceState.containsKey(SAVE_BUNDLE)){
			bundle = savedInstanceState.getBundle(SAVE_BUNDLE);
		}
		mRequest = MemberPageRequest.getRequest(bundle);
		// initViews runs before initData, so the grid, adapter and dialog already exist when the
		// presenter is created with this view.
		initViews();
		initData();
	}
	
	/**初始化视图*/
	private void initViews(){
		mDialog = new GeneralLoadDialog.Builder().build(this);
		initTitleView(getString(R.string.crush_title_memberPage));
		initGridView();
		mOrgNameTv = (TextView)findViewById(R.id.org_name_tv);
	}
	
	/**初始化九宫格*/
	private void initGridView(){
		mGridRootLv = (LinearLayout)findViewById(R.id.member_root_lv);
		mGridView = (PullToRefreshGridView)findViewById(R.id.member_gridView);
		
		//列表内容
		mAdapter = new MemberListAdapter(this);
		mGridView.setAdapter(mAdapter);
		//设置释放时的提示文字
		mGridView.getLoadingLayoutProxy().setReleaseLabel(mContext.getResources().getText(R.string.crush_list_pull_more));
		
		//初始判断没有数据，设置为单向
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		//设置刷新事件监听
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// true means pull-down and false means pull-up; pull-up can only happen after
				// setList has switched the mode to BOTH.
				mPresenter.refresh(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				mPresenter.refresh(false);
			}
		});
	}
	
	private void initData(){
		mPresenter = new MemberPagePresenter(mRequest,this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without a request nothing is saved, and the next creation falls back to the intent
		// extras.
		if(mRequest != null){
			outState.putBundle(SAVE_BUNDLE, MemberPageRequest.getBundle(mRequest));
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		DialogUtil.dismissDialog(mDialog);
		if(mGridView != null){
			mGridView.removeCallbacks(null);
			// Clearing mGridView makes the posted refresh-complete runnable, setList and both
			// event handlers skip their work if they run after destroy.
			mGridView = null;
		}
		mGridBgDrawable = null;
		mPresenter.release();
	}

	@Override
	public void showProgress(String msg) {
		/**下拉刷新时显示下拉的视图，否则显示加载框*/
		if(!mGridView.isRefreshing()){
			// The dialog appears only when the grid's own pull header is not already showing, and
			// it is given null rather than msg.
			mDialog.show(null);
		}
	}

	@Override
	public void hideProgress() {		
		if(mGridView.isRefreshing()){
			// Completion is posted to the grid instead of being called directly. The runnable
			// checks mGridView again because onDestroy may have cleared it before the post runs.
			mGridView.post(new Runnable() {
				@Override
				public void run() {
					//刷新完成
					if(mGridView != null){
						mGridView.onRefreshComplete();
					}
				}
			});
		}else{
			mDialog.dismiss();
		}
	}

	@Override
	public void showMsg(String msg) {
		ToastUtil2.showToastMessage(this, msg);
	}

	@Override
	public void setList(List<MemberInfo> list) {
		if(mGridView != null){
			// For example, a list of 3 members switches the grid to BOTH and shows the background,
			// while a null or empty list returns it to PULL_FROM_START with a transparent
			// background.
			if(list != null && list.size() > 0){
				//显示背景
				if(mGridBgDrawable == null){
					// The drawable is loaded on the first non-empty list and reused after that;
					// onDestroy drops the reference.
					mGridBgDrawable = getResources().getDrawable(R.drawable.crush_org_list_bg);
				}
				//设置双向
				mGridView.setMode(PullToRefreshBase.Mode.BOTH);
				mGridRootLv.setBackgroundDrawable(mGridBgDrawable);
			}else{
				//不显示背景
				//设置单向
				mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mGridRootLv.setBackgroundColor(Color.TRANSPARENT);
			}
			// The adapter receives the list in every case, including when it is null or empty.
			mAdapter.setList(list);
		}
	}

	@Override
	public void setOrgName(String orgName) {
		if(mOrgNameTv != null){
			if(TextUtils.isEmpty(orgName)){
				mOrgNameTv.setVisibility(View.GONE);
			}else{
				mOrgNameTv.setVisibility(View.VISIBLE);
				// The name is wrapped in a font tag that carries the highlight colour resource
				// value and inserted into the crush_current_org format string. Html.fromHtml then
				// parses the result, so only the name is coloured.
				String name = "<font color='"+getResources().getColor(R.color.crush_common_textHigh_color)+"'>"+orgName+"</font>";
				String res = getResources().getString(R.string.crush_current_org,name);
				mOrgNameTv.setText(Html.fromHtml(res));
			}
		}
	}
	
	
	/**
	 * 表白成功事件
	 * @param event
	 */
	public void onEventMainThread(CrushSuccessEvent event){
		//修改表白状态
		if(mGridView != null && mAdapter != null){
			List<MemberInfo> list = mAdapter.getList();
			if(list == null || list.size() == 0){
				return;
			}
			// Linear search by uid that changes only the first match. The adapter is notified only
			// when a match was found, so an event for a user who is not on this page causes no
			// redraw.
			long id = event.getUid();
			int size = list.size();
			int pos = -1;
			MemberInfo data;
			for(int i=0;i<size;i++){
				data = list.get(i);
				if(data.getUid() == id){
					data.setCrushed(true);
					pos = i;
					break;
				}
			}
			
			if(pos != -1){
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 取消表白事件
	 * @param event
	 */
	public void onEventMainThread(CrushCancelEvent event){
		//修改表白状态
		if(mGridView != null && mAdapter != null){
			List<MemberInfo> list = mAdapter.getList();
			if(list == null || list.size() == 0){
				return;
			}
			// Same search as the success handler, except that it clears the crushed flag.
			long id = event.getUid();
			int size = list.size();
			int pos = -1;
			MemberInfo data;
			for(int i=0;i<size;i++){
				data = list.get(i);
				if(data.getUid() == id){
					data.setCrushed(false);
					pos = i;
					break;
				}
			}
			
			if(pos != -1){
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
