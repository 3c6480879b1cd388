package com.nd.android.store.view.fragment;

import android.support.v4.app.Fragment;

import com.nd.android.pblsdk.PBLServiceFactory;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.smartcan.accountclient.UCManager;

/**
 * A goods page part whose prices change with the user's VIP state.
 */
public class ChangeFragment extends Fragment {

    boolean mIsVip;

    /** Signed-in users only: any VIP level sets mIsVip. */
    final void checkVip() {
        if (getActivity() == null || UCManager.getInstance().isGuest()) {
            return;
        }
        StoreUtils.executeWithCallback(getActivity(), new AsyncTaskBase<com.nd.android.pblsdk.bean.PBLUserInfo>(getActivity()) {
            @Override
            public Object doInBackground() throws Exception {
                return PBLServiceFactory.INSTANCE.getPBLUserService().getPBLUserInfo(new String[]{"vip"});
            }
        }, new ChangeVipCallback(this, getActivity()));
    }
}
