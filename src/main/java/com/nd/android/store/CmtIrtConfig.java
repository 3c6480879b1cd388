/*
 * Gives the comment/interaction SDK the signed-in user's id and its host URL. The URL is read from
 * "cmtIrt_host_url" through the owning component's getServerUrl on each call.
 */
package com.nd.android.store;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

class CmtIrtConfig implements ICmtIrtConfigInterface {
    final StoreComponent component;

    CmtIrtConfig(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUid() {
        long uid = 0L;

        // Any exception anywhere in the current-user lookup chain is swallowed and leaves uid at
        // 0, so callers get 0 instead of an error.
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
        }

        return uid;
    }

    @Override
    public String getCmtIrtUrl() {
        return this.component.getServerUrl("cmtIrt_host_url");
    }
}
