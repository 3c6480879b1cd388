package com.nd.social3.org.internal.di;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.ent.ILog;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.internal.OrgConst;
import com.nd.social3.org.internal.sync.IOrgSync;
import com.nd.social3.org.internal.sync.OrgSync;
import com.nd.social3.org.util.R;

/**
 * The SDK's view of its environment: the app context, the signed-in uid, which backend the app
 * uses, the log and the sync.
 */
public class OrgCmp {

    private final ILog mILog = new ILog() {
        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }
    };

    private volatile IOrgSync mIOrgSync;
    private long mLastUid = OrgConst.DEFAULT_CURRENT_UID;

    OrgCmp() {
    }

    public Context appContext() {
        return AppContextUtils.getContext();
    }

    public ILog getILog() {
        return mILog;
    }

    /**
     * An app is migrated to the org service when its org component names an org host.
     */
    public boolean isAppMigrated() {
        return !TextUtils.isEmpty(getProperty(OrgConst.HOST_KEY_ORG));
    }

    public boolean isVOrg() {
        return VORGManager.getInstance().getVOrganizationId() > 0;
    }

    /**
     * The organization of the signed-in user, or INVALID_ORG_ID when there is none.
     */
    public long getUCOrgId() {
        User user = UCManager.getInstance().getCurrentUser() == null ? null
                : UCManager.getInstance().getCurrentUser().getUser();
        try {
            return user == null || user.getOrganization() == null ? OrgConst.INVALID_ORG_ID
                    : user.getOrganization().getOrgId();
        } catch (Exception e) {
            return OrgConst.INVALID_ORG_ID;
        }
    }

    /**
     * The signed-in uid. When it differs from the last one seen, the caches and the auth are told
     * through the org_lb_current_uid_update local broadcast.
     */
    public long getCurrentUid() {
        long uid = UCManager.getInstance().getCurrentUserId();
        boolean changed;
        synchronized (this) {
            changed = uid != mLastUid;
            mLastUid = uid;
        }
        if (changed && appContext() != null) {
            LocalBroadcastManager.getInstance(appContext())
                    .sendBroadcast(new Intent(String.valueOf(R.id.org_lb_current_uid_update)));
        }
        return uid;
    }

    public long getFixedTime() {
        return System.currentTimeMillis();
    }

    public IOrgSync getIOrgSync() {
        if (mIOrgSync == null) {
            synchronized (this) {
                if (mIOrgSync == null) {
                    mIOrgSync = new OrgSync();
                }
            }
        }
        return mIOrgSync;
    }

    public String getProperty(String key) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager == null || configManager.getServiceBean(OrgConst.COM_ID) == null ? null
                : configManager.getServiceBean(OrgConst.COM_ID).getProperty(key, null);
    }
}
