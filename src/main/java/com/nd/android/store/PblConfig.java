/*
 * Gives the PBL SDK the current user id, an organisation id and its host URL. Each value is looked
 * up fresh on every call rather than cached. The URL goes through the owning component's
 * getServerUrl. Both id lookups turn any failure into 0 instead of throwing.
 */
package com.nd.android.store;

import android.text.TextUtils;

import com.nd.android.pblsdk.IPBLConfig;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

class PblConfig implements IPBLConfig {
    final StoreComponent component;

    PblConfig(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUid() {
        long uid = 0L;

        // Any exception while walking from the account manager to the user id is swallowed, so the
        // result falls back to 0.
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
        }

        return uid;
    }

    @Override
    public long getCurrentOrgId() {
        try {
            long orgId;
            // A non-empty virtual organisation name takes precedence: its id is returned and the
            // account's own organisation is not consulted.
            if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                orgId = VORGManager.getInstance().getVOrganizationId();
                return orgId;
            } else {
                if(UCManager.getInstance().getCurrentUser().getUser().getOrganization() == null) {
                    // getUserInfo is called and its result discarded before the organisation is
                    // read again. If the organisation is still null, the next line throws a
                    // NullPointerException, which the final catch turns into 0.
                    UCManager.getInstance().getCurrentUser().getUserInfo();
                }

                orgId = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId();
                return orgId;
            }
        } catch (AccountException e) {
            // Each of the three catches logs the message under StoreComponent's class and falls
            // through to the 0 return below.
            Logger.e(StoreComponent.class, e.getMessage());
        } catch (DaoException e) {
            Logger.e(StoreComponent.class, e.getMessage());
        } catch (Exception e) {
            Logger.e(StoreComponent.class, e.getMessage());
        }

        return 0L;
    }

    @Override
    public String getPBLUrl() {
        return this.component.getServerUrl("PBL_host_url");
    }
}
