/*
 * Gates the photomeet pages behind the component-access permission: it opens the page named by an
 * intent extra, or shows a toast, and then finishes itself. If RbacMeetManager is already loaded,
 * the check runs at once. Otherwise a progress dialog is shown while the resource set for
 * "com.nd.sdp.photomeet" is fetched, cached in RbacMeetManager and marked loaded. Both the cached
 * and the fetched path end in doComponentAccess, so the same routing and finish apply either way.
 */
package com.nd.photomeet.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.nd.photomeet.R;
import com.nd.photomeet.RbacMeetManager;
import com.nd.photomeet.photo.PhotoChooseActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.Subscriber;

public class RbacComponentAccessActivity extends Activity {
    public static final String TAG = "RbacComponentAccessActivity";
    private static final String PAGE_NAME = "page_name";

    private String pageName;
    private ProgressDialog mUpdateRbacDialog;

    /**
     * Stores the page name under PAGE_NAME; only "meet", "setPhoto" and "myMeet" lead anywhere in
     * doGoPage.
     */
    public static void start(Context pContext, String pPageName) {
        Intent starter = new Intent(pContext, RbacComponentAccessActivity.class);
        starter.putExtra(PAGE_NAME, pPageName);
        pContext.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the page name that start() put into the intent extras.
        pageName = getIntent().getExtras().getString(PAGE_NAME);
        // The loaded flag is set in onNext below, so after one successful fetch later launches
        // skip the network call and use the cache.
        if (RbacMeetManager.instance().loaded()) {
            doComponentAccess();
        } else {
            updateRbacComponentAccess();
        }
    }

    /**
     * finish() runs on both branches, so this activity never stays on screen. runOnUiThread posts
     * the toast to the main thread, which covers the case where this method is reached from the
     * subscriber callbacks.
     */
    private void doComponentAccess() {
        if (hasComponentAccess()) {
            doGoPage();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RbacComponentAccessActivity.this, R.string.photomeet_rbac_component_access, Toast.LENGTH_SHORT).show();
                }
            });
        }
        finish();
    }

    /**
     * Any other page name falls through without opening a page, but the activity still finishes.
     */
    private void doGoPage() {
        Logger.i(TAG, "goPage, pageName: " + pageName);
        if ("meet".equals(pageName)) {
            EncounterActivity.start(this);
        } else if ("setPhoto".equals(pageName)) {
            PhotoChooseActivity.start(this);
        } else if ("myMeet".equals(pageName)) {
            MyMeetActivity.start(this);
        }
    }

    /**
     * Dismisses any previous dialog first, so a repeated call does not leave an older dialog
     * showing.
     */
    private void updateRbacComponentAccess() {
        if (mUpdateRbacDialog != null) {
            mUpdateRbacDialog.dismiss();
            mUpdateRbacDialog = null;
        }

        mUpdateRbacDialog = new ProgressDialog(this);
        mUpdateRbacDialog.setMessage(getString(R.string.photomeet_initialize));
        mUpdateRbacDialog.show();

        RbacManager.instance().getResourceManager()
                .getResourcesWithCmpNameObservable("com.nd.sdp.photomeet")
                .subscribe(new Subscriber<RbacResult>() {
                    private boolean handled;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable pE) {
                        // On error nothing is cached and loaded stays false: the check runs
                        // against whatever the cache already holds, and the next launch fetches
                        // again.
                        Logger.e(RbacCheckManager.class, pE.getMessage());
                        mUpdateRbacDialog.dismiss();
                        doComponentAccess();
                    }

                    @Override
                    public void onNext(RbacResult rbacResult) {
                        // Only the first result is acted on. The handled flag keeps a repeated
                        // emission from routing or finishing twice.
                        if (!handled) {
                            handled = true;
                            RbacMeetManager.instance().setLoaded(true);
                            mUpdateRbacDialog.dismiss();
                            // 保存当前用户的权限到缓存
                            if (RbacResult.isEnable(rbacResult.getResultCode())) {
                                Set<String> resultSet = rbacResult.getResultResources();
                                RbacMeetManager.instance().put("com.nd.sdp.photomeet", resultSet);
                            }
                            doComponentAccess();
                        }
                    }
                });
    }

    /**
     * Looks up the ComponentAccess resource inside the component's cached resource set, filled by
     * onNext.
     */
    public boolean hasComponentAccess() {
        return RbacMeetManager.instance().hasRbac("com.nd.sdp.photomeet", "com.nd.sdp.photomeet.ComponentAccess");
    }
}
