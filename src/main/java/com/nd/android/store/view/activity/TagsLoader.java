/*
 * Background task that fetches the goods tag list for the category id given at construction,
 * through the store SDK's goods tag service. It returns the list as the task result.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.TagsInfoList;

class TagsLoader extends AsyncTaskBase {
    final StoreSearchResultActivity activity;
    /**
     * Fixed for the task's lifetime; another category needs a new loader.
     */
    final int categoryId;

    TagsLoader(final StoreSearchResultActivity storeSearchResultActivity, Context context, int category) {
        super(context);
        activity = storeSearchResultActivity;
        categoryId = category;
    }

    @Override
    public Object doInBackground() throws Exception {
        return fetchTagsList();
    }

    /**
     * 获取商城标签
     */
    public TagsInfoList fetchTagsList() throws Exception {
        return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList(categoryId);
    }
}
