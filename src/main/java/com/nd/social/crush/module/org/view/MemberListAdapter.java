/*
 * Adapter for the member grid that gives each cell to a DataItemView from ItemViewFactory. It
 * stores that item view as the tag of the cell's root View, so a recycled cell finds its item view
 * again.
 */
package com.nd.social.crush.module.org.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.social.crush.base.BaseListAdapter;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.DataItemView;
import com.nd.social.crush.module.ItemViewFactory;

/**
 * 头像墙成员列表适配器
 */

public class MemberListAdapter extends BaseListAdapter<MemberInfo>{
	
	public MemberListAdapter(Context context){
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataItemView<MemberInfo> itemView = null;
		if(convertView == null){
			itemView = ItemViewFactory.createMemberView(mContext);
			if(itemView != null){
				convertView = itemView.getView();
				if(convertView != null){
					convertView.setTag(itemView);
				}
			}
		}else{
			// Recycled views carry the DataItemView that was set as their tag when first created.
			itemView = (DataItemView<MemberInfo>)convertView.getTag();
		}
		if(itemView != null){
			// The member at this position is bound on every call, including for recycled cells,
			// and extra is always null.
			itemView.setData(mList.get(position), position, getCount(),null);
		}
		return convertView;
	}

}
