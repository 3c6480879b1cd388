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
		DataItemView<MemberInfo> data = null;
		if(convertView == null){
			data = ItemViewFactory.createMemberView(mContext);
			if(data != null){
				convertView = data.getView();
				if(convertView != null){
					convertView.setTag(data);
				}
			}
		}else{
			// The tag always holds the DataItemView set above when this adapter created the view,
			// so a recycled view reuses its presenter.
			data = (DataItemView<MemberInfo>)convertView.getTag();
		}
		if(data != null){
			data.setData(mList.get(position), position, getCount(),null);
		}
		return convertView;
	}

}
