/*
 * When the last item of the self-pickup list becomes visible, asks the presenter for more pickup
 * points for the activity's current goods id.
 */
package com.nd.android.store.view.activity;

import widgets.RecyclerView.RecyclerViewExt;

class SelfTakeLoadMoreListener implements RecyclerViewExt.OnLastItemVisibleListener {
    final SelfTakeSelectActivity activity;
    SelfTakeLoadMoreListener(final SelfTakeSelectActivity selfTakeSelectActivity){
        activity=selfTakeSelectActivity;
    }

    @Override
    public void onLastItemVisible ()
    {
        activity.mSelfTakePresenter.getMoreSelfTakeList(activity.mGoodsId);
    }
}
