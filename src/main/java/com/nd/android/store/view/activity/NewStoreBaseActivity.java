/*
 * Gives store screens one shared ProgressDialog, which is made on first use and reused by each
 * lock call. It also gives a postCommand that hands a task and its callback to StoreUtils, with
 * this activity as the context. The plain and "by block" lock pairs differ only in whether the
 * user can cancel the dialog. Both unlock methods dismiss the same dialog, so any unlock closes
 * whichever lock is showing.
 */
package com.nd.android.store.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.util.StoreUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * Base of the store screens: runs store tasks for the screen and shows a loading dialog while
 * data loads (by block: the user cannot cancel it).
 */
public abstract class NewStoreBaseActivity extends SocialBaseCompatActivity {

    /**
     * Null until the first lock call; reusing it keeps repeated locks from stacking dialogs.
     */
    private ProgressDialog mLoadingDialog;

    /** Store screens bring their own toolbar: the window has no title bar. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public <T> void postCommand(AsyncTaskBase<T> task, AsyncCallback<T> callback) {
        StoreUtils.executeWithCallback(this, task, callback);
    }

    public void lockLoadData() {
        lockLoadData(getString(R.string.store_loading));
    }

    public void lockLoadData(String hint) {
        showLoading(hint, true);
    }

    public void unLockLoadData() {
        dismissLoading();
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock(getString(R.string.store_loading));
    }

    public void lockLoadDataByBlock(String hint) {
        showLoading(hint, false);
    }

    public void unLockLoadDataByBlock() {
        dismissLoading();
    }

    private void showLoading(String hint, boolean cancelable) {
        // A finishing screen gets no dialog, so a lock after finish() does nothing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(hint);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog does not outlive its screen.
        dismissLoading();
        super.onDestroy();
    }
}
