/*
 * Receives the shop's tag list for the goods list screen. On success it stores the list on the
 * activity and passes it to setTagTitle. On failure it only logs the message, leaving any earlier
 * tags in place.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class TagsInfoCallback extends AsyncCallback<TagsInfoList> {

	final NewStoreGoodsListActivity activity;
	
	TagsInfoCallback(NewStoreGoodsListActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onSuccess(TagsInfoList tagsInfoList) {
		activity.mTagsInfoList = tagsInfoList;
		activity.setTagTitle(tagsInfoList);
	}

	@Override
	public void onFail(Exception e) {
		Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
	}
	
}
