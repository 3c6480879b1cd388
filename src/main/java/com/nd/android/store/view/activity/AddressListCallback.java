/*
 * Relays address-row actions from the address list screen to the activity that owns it. Setting a
 * default and deleting each record an analytics event, block the screen with an "editing address"
 * message, and post a background task paired with a callback. Choosing an address returns it as
 * the activity result and closes the screen, and editing opens the edit screen. Every piece of
 * state this class reads or changes lives on the activity it holds.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.store.R;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.view.listener.AddressActionListener;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class AddressListCallback implements AddressActionListener {
    /**
     * Activity whose adapter, command queue and result this listener drives; it is set once at
     * construction.
     */
    final AddressListActivity activity;

    AddressListCallback(AddressListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDefaultAddress(String aid) {
        EventStatistics.getInstance().recordEvent(activity, "social_shop_addressList_setDefault");
        Logger.d("TAG_ADDRESS_LIST", "setDefaultAddress");
        // The block goes up before the task is posted, so it is already showing when the request
        // starts; the task and the callback both receive this listener and the address id.
        activity.lockLoadDataByBlock(activity.getString(R.string.store_mall_editing_address));
        activity.postCommand(new SetDefaultAddressTask(this, activity, aid),
                new SetDefaultAddressCallback(this, activity, aid));
    }

    @Override
    public void deleteAddress(String aid) {
        EventStatistics.getInstance().recordEvent(activity, "social_shop_addressList_delete");
        Logger.d("TAG_ADDRESS_LIST", "deleteAddress");
        activity.lockLoadDataByBlock(activity.getString(R.string.store_mall_editing_address));
        activity.postCommand(new DeleteAddressTask(this, activity, aid),
                new DeleteAddressCallback(this, activity, aid));
    }

    @Override
    public void chooseAddress(ReceiptAddressInfo receiptAddressInfo) {
        // A null address is ignored: no event is recorded, no result is set and the screen stays
        // open.
        if (receiptAddressInfo != null) {
            EventStatistics.getInstance().recordEvent(activity, "social_shop_addressList_select");
            Logger.d("TAG_ADDRESS_LIST", "chooseAddress");

            activity.mAddressAdapter.setSelectedId(receiptAddressInfo.getId());

            Intent intent = new Intent();
            intent.putExtra("KEY_ADDRESS_INFO", receiptAddressInfo);
            // When the adapter holds no rows, an extra flag is sent alongside the chosen address
            // to say the list is empty.
            if (activity.mAddressAdapter.getCount() == 0) {
                intent.putExtra("EDIT_ADDRESS_EMPTY", true);
            }

            activity.setResult(Activity.RESULT_OK, intent);
            // setResult comes before finish so that the caller receives RESULT_OK together with
            // the intent.
            activity.finish();
        }
    }

    @Override
    public void editAddress(ReceiptAddressInfo receiptAddressInfo) {
        Logger.d("TAG_ADDRESS_LIST", "go to edit Address");
        // The value 2 is passed as given to the edit-screen launcher, together with the address to
        // edit.
        activity.gotoEditAddressActivity(2, receiptAddressInfo);
    }
}
