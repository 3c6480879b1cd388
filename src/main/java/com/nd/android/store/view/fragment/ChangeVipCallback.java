/*
 * Handles the result of an asynchronous user-info request by marking the owning ChangeFragment as
 * VIP when the returned user has a nonzero vip value; failures are shown as a toast.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.util.ToastUtil2;
import com.nd.sdp.imapp.fix.Hack;

class ChangeVipCallback extends AsyncCallback<PBLUserInfo> {
    final ChangeFragment fragment;

    ChangeVipCallback(ChangeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(PBLUserInfo pblUserInfo) {
        int vip = pblUserInfo.getVip();

        // Any nonzero vip counts as VIP, while zero leaves mIsVip as it was instead of setting it
        // to false.
        if(vip != 0)
        {
            fragment.mIsVip = true;
        }
    }

    @Override
    public void onFail(Exception e) {
        ToastUtil2.show(e);
    }
}
