/*
 * Confirms the chosen self-pickup point. With nothing selected, a hint toast is shown and the
 * screen stays open. Otherwise the selection goes back to the caller with RESULT_OK under the
 * extra key self_take, and the screen closes.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

/**
 * 自提点确认按钮单击监听
 */
class SelfTakeConfirmClickListener implements View.OnClickListener
{
    final SelfTakeSelectActivity activity;
    SelfTakeConfirmClickListener(final SelfTakeSelectActivity selfTakeSelectActivity){
        activity=selfTakeSelectActivity;
    }
    @Override
    public void onClick (View v)
    {
        SelfTakesInfo selfTake = activity.mAdapter.getSelectedSelfTake ();
        if(null == selfTake)
        {
            ToastUtil2.show (R.string.store_st_select_hint);
        }
        else
        {
            Intent data = new Intent ();
            // Putting this object in an Intent extra requires SelfTakesInfo to be Serializable or
            // Parcelable.
            data.putExtra ("self_take", selfTake);
            activity.setResult (Activity.RESULT_OK, data);
            activity.finish ();
        }
    }
}
