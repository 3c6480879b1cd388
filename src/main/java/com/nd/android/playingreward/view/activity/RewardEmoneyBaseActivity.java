package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.util.ToastUtils2;
import com.nd.android.playingreward.view.activity.presenter.PayPresenter;
import com.nd.android.playingreward.view.bean.ScriptableHolder;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;

import de.greenrobot.event.EventBus;

/**
 * An amount page: creates the award, asks the payment component to pay it, and on its answer
 * (ScriptableHolder on the EventBus) lets the presenter check the order.
 */
public abstract class RewardEmoneyBaseActivity extends Activity implements PayPresenter.PayCallback {

    public static final int ERROR = -2;

    PayPresenter mPresenter;
    private ProgressDialog mLoadingDlg;

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter == null) {
            mPresenter = new PayPresenter(this, this);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissLoadingDlg();
        super.onDestroy();
    }

    /** Creates the award of the given amount (coins, or fen for cash) for the page's receiver. */
    void reward(String type, long amount) {
        AwardInfo info = new AwardInfo();
        info.setType(type);
        info.setAmount(amount);
        info.setRecvUid(RewardUtils.parseLong(getIntent().getStringExtra(RewardActivity.KEY_UID)));
        info.setBizType(getIntent().getStringExtra(RewardActivity.KEY_BIZ_TYPE));
        info.setAwardId(getIntent().getStringExtra(RewardActivity.KEY_AWARD_ID));
        info.setAddition(getIntent().getStringExtra(RewardActivity.KEY_ADDITION));
        mLoadingDlg = ProgressDialog.show(this, null, getString(R.string.reward_paying), true, true,
                new EmoneyCancelListener(this));
        mPresenter.createAwards(info, getIntent().getStringExtra(RewardActivity.KEY_AWARD_ID));
    }

    public void onEventMainThread(ScriptableHolder holder) {
        new PayResultRunnable(this, holder.getScriptable()).run();
    }

    void dismissLoadingDlg() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }

    void finish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onCreateOrderSuccess(AwardsPostResultInfo info, String awardId) {
        mPresenter.mOrderId = info.getOrderId();
        RewardUtils.sendPayEvent(this, info.getPayParams(), "payment_event_consume_pay_order");
    }

    @Override
    public void onCreateOrderFailed(Exception e) {
        dismissLoadingDlg();
        ToastUtils2.showError(e, R.string.reward_unknow_err);
        finish(ERROR);
    }

    @Override
    public void onDestroyDialog() {
        dismissLoadingDlg();
    }

    @Override
    public void onPaySuccess() {
        finish(RESULT_OK);
    }

    @Override
    public void onPayFail() {
        ToastUtils2.showResText(R.string.reward_pay_failed);
        finish(ERROR);
    }

    @Override
    public void onPayWaiting() {
        finish(-1);
    }
}
