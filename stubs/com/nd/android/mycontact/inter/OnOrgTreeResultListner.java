// Stand-in: told which user was picked in the org tree (null: none).
package com.nd.android.mycontact.inter;

import com.nd.smartcan.accountclient.core.User;

public interface OnOrgTreeResultListner {
    void OnResult(User user);
}
