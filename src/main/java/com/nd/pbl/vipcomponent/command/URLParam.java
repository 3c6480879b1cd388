package com.nd.pbl.vipcomponent.command;

import com.nd.smartcan.accountclient.UCManager;

public class URLParam {

    /** The signed-in user's id (0 for a guest). */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
