/*
 * Handles the result of deleting one receipt address for the address list callback's activity. On
 * success it removes the entry with the stored tag from the adapter and hides the list once it is
 * empty. On error it shows a delete-failure toast. Both paths release the blocking load lock.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

class DeleteAddressCallback extends AsyncCallback<ReceiptAddressInfo> {
    final AddressListCallback owner;
    /**
     * Key used to find the deleted address in the adapter; fixed at construction.
     */
    final String tag;
    DeleteAddressCallback(final AddressListCallback addressListCallback, Activity context, String addressTag){
        super(context);
        owner=addressListCallback;
        tag=addressTag;
    }
    @Override
    public void onSuccess (ReceiptAddressInfo result)
    {
        // Once the activity is finishing, no view or lock work is done.
        if (owner.activity.isFinishing ())
        {
            return;
        }

        if (result != null)
        {
            owner.activity.mAddressAdapter.removeAddress (tag);
            if(owner.activity.mAddressAdapter.getAddressCount () == 0)
            {
                owner.activity.mlvAddress.setVisibility (View.GONE);
            }
            else
            {
                owner.activity.mlvAddress.setVisibility (View.VISIBLE);
            }
        }
        // The lock is released even when the result is null, so the screen is not left blocked.
        owner.activity.unLockLoadDataByBlock ();
    }

    @Override
    public void onError (Exception ex)
    {
        if (owner.activity.isFinishing ())
        {
            return;
        }

        owner.activity.unLockLoadDataByBlock ();
        ToastUtil2.show (ex, Integer.valueOf(R.string.store_mall_get_delete_list_fail));
    }
}
