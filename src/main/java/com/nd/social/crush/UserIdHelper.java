/*
 * Returns the logged-in user's uid. It returns 0 when there is no current user, when the user
 * object is null, or when the lookup throws.
 */
package com.nd.social.crush;

import com.nd.smartcan.accountclient.UCManager;

public class UserIdHelper {
    public static long getCurrentUid() {
        try {
            if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
                return UCManager.getInstance().getCurrentUser().getUser().getUid();
            }
            return 0L;
        } catch (Exception e) {
            return 0L;
        }
    }
}
