package com.nd.module_im;

import com.nd.smartcan.accountclient.UCManager;

/**
 * What the IM module keeps for the whole app: here, who is signed in.
 */
public final class IMGlobalVariable {

    private IMGlobalVariable() {
    }

    /** The signed-in user's id; 0 for a guest. */
    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
