/*
 * Performs a crush on one user in a transparent activity and returns the outcome to the caller.
 * The target uid is read from the "userId" extra, or from saved state after the activity is
 * recreated, and passed to DoCrushPresenter.doCrush right after the load dialog is built. The
 * presenter reports back through the IDoCrushView methods. setResult shows a toast or a limit
 * dialog and finishes with a result map that holds the code. Cancelling the load dialog sets
 * RESULT_CANCELED and hands off to handleBackEvent.
 */
package com.nd.social.crush.module.crush.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.R;
import com.nd.social.crush.base.BaseCrushActivity;
import com.nd.social.crush.module.crush.presenter.DoCrushPresenter;
import com.nd.social.crush.sdk.bean.CrushResult;
import com.nd.social.crush.util.DialogUtil;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.widget.dialog.GeneralAlertOneBtnDialog;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

import java.util.HashMap;
import java.util.Locale;

/**
 * 执行撞的透明Activity
 * <p/>
 * 功能：执行撞
 * <p/>
 * 入参：被撞的UID
 * <p/>
 * 出参：执行结果码
 */
public class DoCrushActivity extends BaseCrushActivity implements IDoCrushView {

    private DoCrushPresenter mPresenter;
    /**
     * Stays 0 when neither bundle has "userId", and 0 is then still passed to doCrush.
     */
    private long mUid;
    private GeneralLoadDialog mDialog;

    public DoCrushActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.Crush_Transparent_Activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crush_do_crush_activity;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        //页面被销毁恢复的时候取值
        Bundle bundle = getIntent().getExtras();
        // Saved state takes priority over the launch intent, so a recreated activity uses the uid
        // stored in onSaveInstanceState.
        if(savedInstanceState != null){
            bundle = savedInstanceState;
        }
        if (bundle != null && bundle.containsKey("userId")) {
            mUid = bundle.getLong("userId");
        }

        // The dialog is built before doCrush so that it already exists if the presenter calls
        // showProgress right away.
        initViews();
        mPresenter = new DoCrushPresenter(this);
        mPresenter.doCrush(mUid);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", mUid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();

        DialogUtil.dismissDialog(mDialog);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The dialog is cancelable, so pressing back while it is loading ends the page with
        // RESULT_CANCELED.
        mDialog = new GeneralLoadDialog.Builder().setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface d) {
                        mDialog.dismiss();
                        // This calls Activity.setResult(int), not the CrushResult overload below.
                        setResult(RESULT_CANCELED);
                        handleBackEvent();
                    }
                }).build(this);
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil2.showToastMessage(this, msg);
    }

    @Override
    public void setResult(final CrushResult result) {
        // The order matters: the cannot-crush-itself code is checked before isSuccess. A result
        // matching no other branch is returned as it is.
        if (result == null) {
            setResultForPrePage(null);
        } else if (result.getCode() == CrushResult.FAIL_CODE_CANNOT_CRUSH_ITSELF) {
            //不能撞自己
            ToastUtil2.showToastResId(this, R.string.crush_can_not_crush_itself);
            setResultForPrePage(result);
        } else if (result.isSuccess()) {
            //撞成功
            ToastUtil2.showToastResId(this, R.string.crush_you_have_been_success_crush_other);
            setResultForPrePage(result);
        } else if (result.isCrushedBefore()) {
            //已经撞过对方了
            ToastUtil2.showToastResId(this, R.string.crush_you_have_been_crush_other);
            setResultForPrePage(result);
        } else if (result.isCrushLimited()) {
            //撞的数量达到了设置数量的限制
            GeneralAlertOneBtnDialog generalAlertOneBtnDialog = new GeneralAlertOneBtnDialog(this,
                    new GeneralAlertOneBtnDialog.OnDialogListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void OnBtnClick() {
                            setResultForPrePage(result);
                        }
                    });
            // With a limit of 5, the message format receives 5. In this branch the page is left
            // only when the dialog button is pressed.
            long num = result.getLimit();

            String msg = String.format(Locale.US,
                    getString(R.string.crush_msg_for_failed_crush_by_limited_num), num);
            generalAlertOneBtnDialog.setTitle(mContext.getString(R.string.crush_do_crush_dialog_confirm));
            generalAlertOneBtnDialog.setMsg(msg);
            generalAlertOneBtnDialog.show();
        } else {
            setResultForPrePage(result);
        }
    }

    /**
     * 将执行结果返回给上一页面
     */
    private void setResultForPrePage(CrushResult result) {
        // The caller gets a HashMap under the "result" extra with the key "code", holding the
        // result's code or -1 when there was no result. RESULT_OK is used in every case, failures
        // included.
        HashMap<String, Object> map = new HashMap<>();
        if (result != null) {
            map.put("code", result.getCode());
        } else {
            map.put("code", -1);
        }

        Intent intent = new Intent();
        intent.putExtra("result", map);
        setResult(RESULT_OK, intent);
        finish();
    }

}
