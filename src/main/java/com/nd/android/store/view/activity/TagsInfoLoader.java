/*
 * Background task that loads one shop's goods tags from the store SDK's tags service. The shop id
 * is fixed at construction and sent on every doInBackground call. The result type matches
 * TagsInfoCallback, and exceptions propagate.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.imapp.fix.Hack;

class TagsInfoLoader extends AsyncTaskBase {

	final NewStoreGoodsListActivity activity;
	final int shopId;
	
	TagsInfoLoader(NewStoreGoodsListActivity activity, Context ctx, int shopId) {
		super(ctx);
		this.activity = activity;
		this.shopId = shopId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadTagsList();
	}

	public TagsInfoList loadTagsList() throws Exception {
		return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(shopId);
	}

}
