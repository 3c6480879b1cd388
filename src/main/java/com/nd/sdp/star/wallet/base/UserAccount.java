package com.nd.sdp.star.wallet.base;

import com.nd.smartcan.accountclient.UCManager;

/** The signed-in user of the wallet. */
public class UserAccount {

    public static long getUid() {
        return getUserId();
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
