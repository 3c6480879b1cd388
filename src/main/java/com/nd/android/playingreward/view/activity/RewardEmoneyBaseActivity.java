/*
 * Runs one reward payment for the coin and cash amount pages. The subclass's text watcher fills
 * mAmount, and a tap on the button builds an AwardInfo from the intent extras so the presenter can
 * create the order. On success the order's pay params go out as a payment event, and the payment
 * component's answer comes back on the EventBus as a ScriptableHolder, which is handed to a
 * PayResultRunnable. The presenter reports each stage through PayCallback, and every final outcome
 * closes the page with a result code.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.playingreward.R;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.util.ToastUtils2;
import com.nd.android.playingreward.view.activity.presenter.PayPresenter;
import com.nd.android.playingreward.view.bean.ScriptableHolder;
import com.nd.android.playingreward.view.widget.TopWarningBar;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;

import de.greenrobot.event.EventBus;

/**
 * An amount page: creates the award, asks the payment component to pay it, and on its answer
 * (ScriptableHolder on the EventBus) lets the presenter check the order.
 */
public abstract class RewardEmoneyBaseActivity extends Activity implements PayPresenter.PayCallback {

    /**
     * Result code for a failed order or payment; -2 differs from the platform codes RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public static final int ERROR = -2;

    PayPresenter mPresenter;
    private ProgressDialog mLoadingDlg;
    /**
     * Written by the subclass's watcher and read on each tap. It holds whole coins for type "2"
     * and fen for type "4", and it widens to long when passed to reward().
     */
    int mAmount;
    Button mBtnReward;
    TextView mTxtRewardMoney;
    private TopWarningBar mWarningBar;

    /** The award type: "2" coins, "4" cash. */
    abstract String getRewardType();

    /** Reads the typed amount into mAmount and checks it against the page's maximum. */
    abstract TextWatcher createAmountWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_amount_activity);
        mWarningBar = (TopWarningBar) findViewById(R.id.warning_bar);
        mTxtRewardMoney = (TextView) findViewById(R.id.txt_reward_money);
        mBtnReward = (Button) findViewById(R.id.btn_reward);
        // The button starts disabled, and nothing in this class enables it again.
        mBtnReward.setEnabled(false);
        ((EditText) findViewById(R.id.edit_amount)).addTextChangedListener(createAmountWatcher());
        mBtnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mAmount at tap time, so it sends whatever the watcher last stored.
                reward(getRewardType(), mAmount);
            }
        });
    }

    void showWarningBar(String message) {
        mWarningBar.show(message);
    }

    void hideWarningBar() {
        mWarningBar.hide();
    }

    void setHighTextColor(int color) {
        mTxtRewardMoney.setTextColor(color);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs again after every return from the background; the presenter
        // is created and the EventBus registration made only once, and unregistering happens only
        // in onDestroy.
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
        // The receiver id arrives as a string extra and is converted by RewardUtils.parseLong.
        info.setRecvUid(RewardUtils.parseLong(getIntent().getStringExtra(RewardActivity.KEY_UID)));
        info.setBizType(getIntent().getStringExtra(RewardActivity.KEY_BIZ_TYPE));
        info.setAwardId(getIntent().getStringExtra(RewardActivity.KEY_AWARD_ID));
        info.setAddition(getIntent().getStringExtra(RewardActivity.KEY_ADDITION));
        // Indeterminate and cancelable, with EmoneyCancelListener run on cancel. It stays up
        // through order creation and payment, and onCreateOrderFailed, onDestroyDialog and
        // onDestroy take it down.
        mLoadingDlg = ProgressDialog.show(this, null, getString(R.string.reward_paying), true, true,
                new EmoneyCancelListener(this));
        // The award id travels both inside info and separately; CreateOrderCallback carries the
        // separate copy, and it comes back in onCreateOrderSuccess.
        mPresenter.createAwards(info, getIntent().getStringExtra(RewardActivity.KEY_AWARD_ID));
    }

    public void onEventMainThread(ScriptableHolder holder) {
        // EventBus calls onEventMainThread on the main thread, and run() executes the result
        // handling right there instead of on a new thread.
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
        // Keeps the order id on the presenter, which is the object later given to QueryOrderTask,
        // before the payment event goes out.
        mPresenter.mOrderId = info.getOrderId();
        // The loading dialog is left showing here, because payment is still in progress.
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
