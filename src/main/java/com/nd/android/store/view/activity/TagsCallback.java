/*
 * Receives the goods tag list for the search result screen and keeps its items on the activity. It
 * shows them in a new tag popup anchored to the line view. A null result shows nothing, and errors
 * are only logged.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.view.itemview.TagPopup;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.commons.util.logger.Logger;

class TagsCallback extends AsyncCallback<TagsInfoList> {
    final StoreSearchResultActivity activity;

    TagsCallback(final StoreSearchResultActivity storeSearchResultActivity, Activity context) {
        super(context);
        activity = storeSearchResultActivity;
    }

    @Override
    public void onSuccess(TagsInfoList result) {
        if (result != null) {
            activity.mTagInfos = result.getItems();
            // Each successful load builds a new popup and replaces the activity's previous
            // reference.
            activity.mTagPopup = new TagPopup(activity, activity.mTagInfos);
            activity.mTagPopup.show(activity.mLineView);
        }
    }

    @Override
    public void onError(Exception exception) {
        Logger.e(StoreSearchResultActivity.class, exception.getMessage());
    }
}
