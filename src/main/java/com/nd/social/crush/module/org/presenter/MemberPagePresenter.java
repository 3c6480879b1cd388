/*
 * Loads the paged list that getCrushMembers returns for one organization node and builds the
 * organization title shown above it. The constructor copies the node and user fields out of the
 * MemberPageRequest and, unless the request is null, sets the title and starts the first refresh.
 * requestData runs queryMembers in a RequestCommand; it first resolves the user's own node when
 * ids are missing, and for type 3 it fetches the parent node once. Those fields are written during
 * the query and read by refreshOrgName after success, so the title reflects what the query
 * resolved.
 */
package com.nd.social.crush.module.org.presenter;

import android.text.TextUtils;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.crush.R;
import com.nd.social.crush.util.StringResUtil;
import com.nd.social.crush.base.ListPresenter;
import com.nd.social.crush.model.CrushRepository;
import com.nd.social.crush.model.OrgRepository;
import com.nd.social.crush.model.ResultCallback;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.org.entity.MemberPageRequest;
import com.nd.social.crush.module.org.view.IMemberPageView;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;

import java.util.List;

public class MemberPagePresenter extends ListPresenter<IMemberPageView, MemberInfo>{
	private OrgRepository orgModel;
	private CrushRepository memberModel;
	private long uid;
	private int type;
	private Long parentId;
	private NodeInfo parentNode;
	private String nodeName;
	private Long nodeId;/* 节点 */
	private MemberPageRequest request;

	public MemberPagePresenter(MemberPageRequest request, IMemberPageView view) {
		this.view = view;
		this.orgModel = new OrgRepository();
		this.memberModel = CrushRepository.getInstance();
		this.request = request;
		// With a null request nothing loads and the node fields stay null, with uid and type at
		// zero.
		if (this.request == null) {
			return;
		}
		this.nodeId = request.getNodeId();
		this.nodeName = request.getNodeName();
		this.parentId = request.getNodeParentId();
		this.uid = this.request.getUid();
		this.type = this.request.getType();
		refreshOrgName();
		refresh(true);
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
	protected void requestData(final ResultCallback<List<MemberInfo>> callback, Object... params) {
		RequestCommand<List<MemberInfo>> command = new RequestCommand<List<MemberInfo>>() {

			@Override
			public List<MemberInfo> execute() throws Exception {
				return queryMembers();
			}

	        public List<MemberInfo> queryMembers() throws Exception{
	            // If either id is missing, a lookup by uid overwrites all three node fields. A
	            // request that has a node id but no parent id therefore ends up listing the user's
	            // own node.
	            if (nodeId == null || parentId == null) {
                    NodeInfo node = orgModel.getOrgNode(uid);
                    parentId = node.getParentId();
                    nodeId = node.getNodeId();
                    nodeName = node.getNodeName();
                }
		        // The parent is needed only for the type 3 title and is cached after the first
		        // successful load; if the load fails, parentNode stays null and the next page
		        // request tries again.
		        if (MemberPagePresenter.this.type == 3 && MemberPagePresenter.this.parentNode == null) {
                    try {
                        MemberPagePresenter.this.parentNode = Org.getIOrgManager().getNode(parentId);
                    }
                    catch (Exception ex) {
                        // parent node stays null when it cannot be loaded
                    }
                }
	            // The inherited currentCount and pageSize choose which page of members is fetched.
	            return memberModel.getCrushMembers(MemberPagePresenter.this.nodeId , currentCount, pageSize);
	        }
		};
		command.post(new CommandCallback() {
			
			@Override
			public void onSuccess(Object result) {
				handleData((List<MemberInfo>)result);
				
			}
			
			protected void handleData(List<MemberInfo> data) {
				// After release the view is null, so late results are dropped and the callback is
				// never invoked.
				if(view != null){
		            // The title is refreshed here because the query may have filled nodeName and
		            // parentNode.
		            refreshOrgName();
					if (callback!=null)
		                callback.onResult(true, data, null);
				}
				
			}
			
			@Override
			public void onFail(Exception ex) {
				if (callback!=null)
				    callback.onResult(false, null, ex);
			}
		});
	}

	/**
	 * 刷新机构名称
	 */
    private void refreshOrgName(){
    	if(view == null){
    		return;
    	}
    	String parentName = null;
    	String curName = null;
    	
    	// A parent without a name falls back to its id as text; the current node does the same
    	// below.
    	if (parentNode!=null) {
    		if (!TextUtils.isEmpty(parentNode.getNodeName()))
    			parentName = parentNode.getNodeName();
    		else 
    			parentName = parentNode.getNodeId() + "";
    	}
    	
		if (!TextUtils.isEmpty(nodeName))
			curName = nodeName;
		else if (nodeId != null)
			curName = nodeId.longValue() + "";
    	
        // Example: type 3 with parent "A" and node "B" gives "A-B", and type 1 gives "B". Any
        // other type yields an empty string rather than null.
        if (TextUtils.isEmpty(parentName) && TextUtils.isEmpty(curName)) {
            view.setOrgName(null);
        }else{
            StringBuilder builder = new StringBuilder();
            if(type == 1 && !TextUtils.isEmpty(curName)){
                builder.append(curName);
            }

            if(type == 3){
                if(!TextUtils.isEmpty(parentName)){
                    builder.append(parentName).append("-");
                }
                if (!TextUtils.isEmpty(curName))
                	builder.append(curName);
            }
            view.setOrgName(builder.toString());
        }
    }

}
