/*
 * Hooks the org module into the app-factory component lifecycle. onInit sets up hosts and
 * registers the tab-open event to call onTabResume. afterInit reads the sync_on_start setting.
 * onTabResume then starts a data sync only when the app is migrated, that setting is on, and the
 * data is not yet synchronized. The page methods open or wrap a fixed test activity class.
 */
package com.nd.social3.org.internal;

import android.content.Context;
import android.content.Intent;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.sync.IOrgSync;
import com.nd.social3.org.internal.utils.Util;

public final class OrgComponent extends ComponentBase {

    private static final String TAG = "OrgComponent";

    /**
     * Stays false until afterInit reads the config, so a tab event arriving before that does not
     * trigger a sync.
     */
    private boolean mSyncOnStart;

    public OrgComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        Util.setupHost();
        // Registers onTabResume, by name, on this component id as the handler for the tab-open
        // event.
        AppFactory.instance().getIApfEvent()
                .registerEvent(this.getContext(), "event_send_open_tab_activity", OrgConst.COM_ID, "onTabResume", false);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // A missing sync_on_start property yields false.
        mSyncOnStart = getComponentConfigBean().getPropertyBool("sync_on_start", false); // default to disable

        final ILog iLog = OrgDagger.instance.getOrgCmp().getILog();
        iLog.d(TAG, "mSyncOnStart=[" + mSyncOnStart + "]");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // Only the page name "test" (compared case-insensitively) launches anything; every other
        // page name is ignored.
        if ("test".equalsIgnoreCase(uri.getPageName())) {
            String className = "com.nd.social3.org.test.HomeActivity";

            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), className);
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String className = "com.nd.social3.org.test.HomeActivity";

        // Returns a wrapper for the same test activity class whatever page the uri names.
        return new PageWrapper(className, uri);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
    }

    @Override
    public void loginEvent(MapScriptable eventData) {
        super.loginEvent(eventData);
    }

    // Invoked through the "event_send_open_tab_activity" event registered in onInit()
    public MapScriptable onTabResume(Context context, final MapScriptable param) {
        // Sync state and logging come from the shared OrgCmp, the same source ORGAdapter uses to
        // choose its backend.
        final OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        final ILog iLog = orgCmp.getILog();
        iLog.d(TAG, "onTabResume, trying to sync org data");

        try {
            IOrgSync orgSync = orgCmp.getIOrgSync();
            // Both conditions must hold, and the synchronized check comes after them, so
            // unmigrated apps never query or start a sync here.
            if (orgCmp.isAppMigrated() && mSyncOnStart) {
                if (!orgSync.isSynchronized()) {
                    orgSync.syncData();
                    iLog.d(TAG, "syncData()");
                }
            }
        } catch (Exception e) {
            // Any failure in the sync attempt is logged as a warning and swallowed, so the event
            // handler always returns normally.
            iLog.w(TAG, "onTabResume error", e);
        }

        // Returns null whether or not a sync ran.
        return null;
    }
}
