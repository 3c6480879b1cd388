/*
 * Activity that lists the department nodes for a user in a pull-to-refresh list. The user id comes
 * from the intent extras or, after recreation, from the saved state under the same "userId" key.
 * It is passed to an OrgPagePresenter, which is given this activity as its IOrgPageView. Pulling
 * down calls refresh(true) and pulling up calls refresh(false). Tapping a row asks the presenter
 * to open the member grid for that row's index.
 */
package com.nd.social.crush.module.org.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.social.crush.R;
import com.nd.social.crush.util.DialogUtil;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.module.org.presenter.OrgPagePresenter;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;
import com.nd.social3.org.NodeInfo;

import java.util.List;

/**
 * 组织(职场圈子)部门列表
 */
public class OrgListActivity extends BaseCrushActivity implements IOrgPageView{

	/**用户id*/
	private long mUid;
	
	/**列表视图*/
	private PullToRefreshListView mListView;
	
	/**列表适配器*/
	private OrgListAdapter mAdapter;
	
	/**加载进度对话框*/
	private GeneralLoadDialog mDialog;
	
	/**OrgName所在容器视图*/
	private LinearLayout mOrgNameLv;
	
	/**组织名称文本视图*/
	private TextView mOrgNameTv;
	
	private OrgPagePresenter mPresenter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.crush_org_activity;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// Here the saved state is itself the bundle, matching onSaveInstanceState, which writes
		// userId directly into outState.
		if(savedInstanceState != null){
			bundle = savedInstanceState;
		}
		// With neither extras nor saved state, mUid keeps its default of 0.
		if(bundle != null){
			mUid = bundle.getLong("userId");
		}
		// Views are built before the presenter, so the list, adapter and dialog exist when the
		// presenter receives this view.
		initViews();
		initData();
	}
	
	 @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putLong("userId", mUid);
    }
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogUtil.dismissDialog(mDialog);
		mPresenter.release();
	}
	
	/**初始化视图*/
	private void initViews(){
		initTitleView(getString(R.string.crush_title_orgPage));
		initListView();
		mOrgNameLv = (LinearLayout)findViewById(R.id.org_name_lv);
		mOrgNameTv = (TextView)findViewById(R.id.org_name_tv);
		mDialog = new GeneralLoadDialog.Builder().build(this);
	}
	
	/**初始化列表*/
	private void initListView(){
		mListView = (PullToRefreshListView)findViewById(R.id.org_listView);
		mAdapter = new OrgListAdapter(this);
		mListView.setAdapter(mAdapter);
		
		//初始判断没有数据
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		//设置刷新事件监听
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPresenter.refresh(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPresenter.refresh(false);
			}
		});
		//设置列表事件监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// For example, the first department row arrives as position 1, because the list header
			// takes position 0, and it is passed on as index 0.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			  //减去列表头部所占的位置
			  //打开头像墙页
			  mPresenter.openMemberList(mContext, position-1);
			}
		});
	}
	
	private void initData(){
		mPresenter = new OrgPagePresenter(this,mUid);
	}

	@Override
	public void showProgress(String msg) {
		/**下拉刷新时显示下拉的视图，否则显示加载框*/
		if(!mListView.isRefreshing()){
			// The dialog appears only when the list's pull header is not already showing, and it
			// is given null rather than msg.
			mDialog.show(null);
		}
	}

	@Override
	public void hideProgress() {
		if(mListView.isRefreshing()){
			// Completion is posted to the list rather than called directly.
			mListView.post(new Runnable() {
				@Override
				public void run() {
					//刷新完成
					mListView.onRefreshComplete();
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
	public void setList(List<NodeInfo> list) {
		// A non-empty list allows both pull directions, while a null or empty one allows only
		// pull-down.
		if(list != null && list.size() > 0){
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mAdapter.setList(list);
	}
	
	@Override
	public void showOrgName(String orgName) {
		// An empty name leaves the container's visibility as it was. Otherwise the name is
		// coloured through a font tag and Html.fromHtml, the same way as on the member page.
		if(!TextUtils.isEmpty(orgName)){
			mOrgNameLv.setVisibility(View.VISIBLE);
			String name = "<font color='"+getResources().getColor(R.color.crush_common_textHigh_color)+"'>"+orgName+"</font>";
			String res = getResources().getString(R.string.crush_current_org,name);
			mOrgNameTv.setText(Html.fromHtml(res));
		}
	}
}
