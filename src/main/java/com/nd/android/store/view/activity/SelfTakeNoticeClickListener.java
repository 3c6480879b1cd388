/*
 * On click, opens the self-pickup notice screen with the notice held by the select activity.
 */
package com.nd.android.store.view.activity;

import android.view.View;

class SelfTakeNoticeClickListener implements View.OnClickListener {
    final SelfTakeSelectActivity activity;
    SelfTakeNoticeClickListener(final SelfTakeSelectActivity selfTakeSelectActivity){
        activity=selfTakeSelectActivity;
    }
    @Override
    public void onClick (View v)
    {
        SelfTakeNoticeActivity.start(activity, activity.mNotice);
    }
}
