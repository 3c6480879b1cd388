/*
 * Collects a password and routes it by page_type_key; with any other value the OK button does
 * nothing. The withdrawal path chains a password check, a withdraw submit built from the amount,
 * fee, account and name extras, and then the result screen; a failed check only toasts. The
 * consume path fetches a dynamic key, signs the order with it and pays. That path always ends in
 * answer, which fires the result event and closes the screen, whether the steps succeed or fail.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccount;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.stub.Payments;

/**
 * Asks for the payment password (page_type_key says what for). For a withdrawal ("withdraw") the
 * password is verified by the wallet server, then the withdrawal is sent and the result page opens.
 * For a consume order ("consume") the order is paid with the password (signed with the dynamic key)
 * and the source component hears the result by "payment_event_pay_result"; paid only when the
 * payment stand-in says so too.
 */
public class WalletSetPasswordConfirmActivity extends BaseActivity {

    /**
     * Made once in onCreate and shared by every request this screen sends.
     */
    private WalletServerImpl server;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_password_confirm);
        setToolbarTitle(R.string.module_wallet_password_hint);
        setupToolbar();
        server = new WalletServerImpl(this, false);
        passwordEdit = (EditText) findView(R.id.module_wallet_password_et);
        findView(R.id.module_wallet_password_ok_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at each click, not cached.
                if ("withdraw".equals(getIntent().getStringExtra("page_type_key"))) {
                    verifyThenWithdraw(passwordEdit.getText().toString());
                } else if ("consume".equals(getIntent().getStringExtra("page_type_key"))) {
                    payOrder(passwordEdit.getText().toString());
                }
            }
        });
    }

    private void verifyThenWithdraw(String password) {
        // The uid is sent as its decimal text.
        server.checkPaymentPassword(new ModuleWalletPaymentPasswordCheckParam(String.valueOf(UserAccount.getUid()), password),
                new WalletHttpCallback<PasswordCheckResult>() {
                    @Override
                    public void onHttpSuccess(PasswordCheckResult result) {
                        // A null result counts as a failed check: it toasts the pay-fail text and
                        // sends no withdrawal.
                        if (result != null && result.isPass()) {
                            withdraw();
                        } else {
                            Toast.makeText(WalletSetPasswordConfirmActivity.this, R.string.module_wallet_pay_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        handleHttpError(e);
                    }
                });
    }

    private void withdraw() {
        Intent intent = getIntent();
        // Each value is the intent's string as given, or null where an extra is missing.
        WithdrawParam param = new WithdrawParam(intent.getStringExtra("withdraw_amount"), intent.getStringExtra("withdraw_fee"),
                intent.getStringExtra("withdraw_account"), intent.getStringExtra("withdraw_name"));
        server.submitWithdraw("CHANNEL_EMONEY", param, new WalletHttpCallback<Void>() {
            @Override
            public void onHttpSuccess(Void result) {
                // This screen is not finished, so it stays beneath the result screen.
                startActivity(new Intent(WalletSetPasswordConfirmActivity.this, WalletWithDrawResultActivity.class));
            }

            @Override
            public void onHttpFail(Exception e) {
                handleHttpError(e);
            }
        });
    }

    private void payOrder(String password) {
        // Final so both nested callbacks can fill in and send the same object.
        final PayOrderParam param = new PayOrderParam();
        param.setUid(String.valueOf(UserAccount.getUid()));
        param.setOrder_id(getIntent().getStringExtra("order_id"));
        param.setPassword(password);
        server.getDynamicKey(new WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo key) {
                // The sign depends on the dynamic key, so it is set only after the key arrives and
                // before the pay call.
                param.setSign(param.getMd5str(key.getKey()));
                server.payConsumeOrder(param, new WalletHttpCallback<PayOrderResultInfo>() {
                    @Override
                    public void onHttpSuccess(PayOrderResultInfo result) {
                        // Paid only when the result exists, reports success, and Payments.isPaid
                        // agrees for the same order id; any false gives the fail answer.
                        answer(result != null && result.isResult() && Payments.isPaid(param.getOrder_id()));
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        handleHttpError(e);
                        // Each failure both toasts and answers false, so the source component
                        // hears a result in every case.
                        answer(false);
                    }
                });
            }

            @Override
            public void onHttpFail(Exception e) {
                handleHttpError(e);
                answer(false);
            }
        });
    }

    /**
     * Always finishes the screen after the event, so a password is asked for at most once per
     * order.
     */
    private void answer(boolean paid) {
        MapScriptable<String, Object> payResult = new MapScriptable<String, Object>();
        // result and code always agree: true with PAYMENT/PAY_SUCCESS, false with
        // PAYMENT/PAY_FAIL.
        payResult.put("result", paid);
        payResult.put("code", paid ? "PAYMENT/PAY_SUCCESS" : "PAYMENT/PAY_FAIL");
        payResult.put("name", getString(paid ? R.string.module_wallet_pay_success : R.string.module_wallet_pay_fail));
        // Reads order_source_component_id, a different extra from the source_component_id used on
        // the channel page.
        payResult.put("source_component_id", getIntent().getStringExtra("order_source_component_id"));
        payResult.put("order_id", getIntent().getStringExtra("order_id"));
        AppFactory.instance().triggerEvent(this, "payment_event_pay_result", payResult);
        finish();
    }
}
