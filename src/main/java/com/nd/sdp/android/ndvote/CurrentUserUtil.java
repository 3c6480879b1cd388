/*
 * Returns the uid of the user signed in through UCManager, or 0 when there is no current user or
 * it has no user record.
 */
package com.nd.sdp.android.ndvote;

import com.nd.smartcan.accountclient.UCManager;

public class CurrentUserUtil {

    public static long getCurrentUserId() {
        if (UCManager.getInstance().getCurrentUser() != null
                    && UCManager.getInstance().getCurrentUser().
                getUser() != null) {
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        } else {
            return 0;
        }
    }
}
