/*
 * Lists the sibling organizations of the user's own organization. The constructor fetches the
 * user's node asynchronously and starts the first refresh only if that succeeds. Each page request
 * loads that node's parent, then a page of the parent's children, and on success shows the
 * parent's name as the title. openMemberList turns a tapped node into a type 1 MemberPageRequest
 * for the member list page.
 */
package com.nd.social.crush.module.org.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.crush.CrushPageHelper;
import com.nd.social.crush.ErrorMessageUtil;
import com.nd.social.crush.R;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.ListPresenter;
import com.nd.social.crush.model.OrgRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.view.IOrgPageView;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;

import java.util.List;

public class OrgPagePresenter extends ListPresenter<IOrgPageView, NodeInfo>{

	private OrgRepository orgModel;
	private long uid; /* 当前用户 */
	private NodeInfo orgNode; /* 当前用户所在机构 */
	private NodeInfo parentNode; /* 当前用户所在机构的父级机构 */
	
	public OrgPagePresenter(IOrgPageView view, long uid) {
		this.view = view;
		this.uid = uid;
		this.orgModel = new OrgRepository();
		loadOrgNode();
	}
	
	private void loadOrgNode() {
		view.showMsg(null);
		orgModel.getOrgNodeAsync(uid, new ResultCallback<NodeInfo>(){
			@Override
			public void onResult(boolean isSuccess, NodeInfo data, Exception ex) {
				if (view == null) {
					return;
				}
				// On failure the list is never refreshed, so only the error message is shown.
				if (!isSuccess) {
					view.hideProgress();
					view.showMsg(ErrorMessageUtil.getErrorMessage(ex));
					return;
				}
				// orgNode must be set before refresh, because queryChildNodes reads its parent id.
				OrgPagePresenter.this.orgNode = data;
				refresh(true);
			}});
	}

	@Override
	public void release() {
		view = null;
	}

	@Override
	protected String getEmptyMessage() {
		return StringResUtil.getStringRes(R.string.crush_list_loadMore_no_data);
	}

	@Override
	protected void requestData(final ResultCallback<List<NodeInfo>> callback, Object... params) {
		RequestCommand<List<NodeInfo>> command = new RequestCommand<List<NodeInfo>>() {

			@Override
			public List<NodeInfo> execute() throws Exception {
				return queryChildNodes();
			}

			public List<NodeInfo> queryChildNodes() throws Exception{
				// The parent node is fetched again on every page request and stored for handleData
				// to show as the title.
				parentNode = Org.getIOrgManager().getNode(orgNode.getParentId());
			
				return Org.getIOrgManager().getChildNodes(parentNode.getNodeId(), currentCount, pageSize);
			}
		};
		command.post(new CommandCallback() {
			
			@Override
			public void onSuccess(Object result) {
				handleData((List<NodeInfo>) result);
				
			}
			
			protected void handleData(List<NodeInfo> data) {
				if(view == null){
					return;
				}
				// The title is updated only when the parent has a non-empty name, so an unnamed
				// parent leaves the previous title.
				if (parentNode != null && !TextUtils.isEmpty(parentNode.getNodeName())){
					view.showOrgName(parentNode.getNodeName());
				}
				
				if (callback!=null)
					callback.onResult(true, data, null);
				
			}
			
			@Override
			public void onFail(Exception ex) {
				if (callback!=null)
					callback.onResult(false, null, ex);
			}
		});
		
	}
	
	public void openMemberList(Context context, int position) {
		// Rejects positions outside the list; for example, position 3 with three items fails
		// because 3 < 3 + 1.
		if (items == null || position < 0 || items.size() < position+1) {
			return;
		}
		MemberPageRequest request = new MemberPageRequest();
		// Type 1 makes the member page title show only this node's name, without a parent prefix.
		request.setType(1);
		request.setNodeInfo(items.get(position));
		
		CrushPageHelper.goMemberListPage(context, request);
	}

}
