/*
 * Opens the comment screen for the goods of the order shown in the preview activity, passing the
 * goods id, order id, name, thumbnail, attribute and price from its order goods info.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import java.util.ArrayList;

class CommentClickListener implements View.OnClickListener{
    final PreviewFlowActivity activity;
    CommentClickListener(final PreviewFlowActivity previewFlowActivity){
        activity=previewFlowActivity;
    }
    @Override
    public void onClick(View v)
    {
        // Without order goods info the click does nothing.
        if (activity.mOrderGoodsInfo != null)
        {
            CommentActivity.start(activity, activity.mOrderGoodsInfo.getGoodsId(),
                    activity.mOrderId, activity.mOrderGoodsInfo.getGoodsName(),
                    activity.mOrderGoodsInfo.getThumbnail(), activity.mOrderGoodsInfo.getGoodsAttribute(),
                    (ArrayList)activity.mOrderGoodsInfo.getPrice());
        }
    }
}
