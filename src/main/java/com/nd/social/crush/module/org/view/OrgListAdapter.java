/*
 * Adapter for the department list that inflates one row per node and recycles rows through a
 * ViewHolder. Each row shows the node's name and draws a divider under every row except the last.
 */
package com.nd.social.crush.module.org.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.social.crush.R;
import com.nd.social.crush.base.BaseListAdapter;
import com.nd.social3.org.NodeInfo;

/**
 * 组织(部门)列表适配器
 */

public class OrgListAdapter extends BaseListAdapter<NodeInfo>{
	public OrgListAdapter(Context context){
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if(v == null){
			v = mInflater.inflate(R.layout.crush_org_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView)v.findViewById(R.id.item_org_name);
			holder.divider = v.findViewById(R.id.item_org_divider);
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		NodeInfo data = mList.get(position);
		String name = data.getNodeName();
		// A blank name is set explicitly to an empty string, so a recycled row never keeps the
		// previous node's name.
		if(!TextUtils.isEmpty(name)){
			holder.name.setText(name);
		}else{
			holder.name.setText("");
		}
		// For example, with 4 nodes, positions 0 to 2 show the divider and position 3 hides it
		// with GONE.
		if(position < mList.size() - 1){
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.GONE);
		}
		return v;
	} 
	
	/**
	 * Caches both child views, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder{
		TextView name;
		View divider;
	}
}
