/*
 * Withdrawal entry screen: it asks the wallet server for the CHANNEL_EMONEY withdraw settings,
 * then checks each typed amount against the user's cash amount and the per-withdrawal minimum and
 * maximum. It computes a fee from a tax formula sent by the server and passes amount, account,
 * name and fee to WalletWithDrawConfirmActivity. withdrawInfo is shared state, filled once by the
 * query callback. The text watchers are attached only after that callback runs, and the amount
 * watcher does nothing while withdrawInfo is null. Three flags (amountInvalid, accountEmpty,
 * accountNameEmpty) hold the form state, and updateConfirmButton enables the button only when all
 * three are false.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.helper.AmountFormatter;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletServerApi;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.widget.ClearEditText;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletFormulaCalculator;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @description <p> 提取 <p/>
 */

public class WalletWithDrawActivity extends BaseActivity {
    /**
     * Amount field. Its input is limited by decimalFilter and checked by the watcher that
     * addTextWatchers adds.
     */
    private ClearEditText amountEdit = null;
    private TextView tipText;
    private ClearEditText accountEdit = null;
    private ClearEditText accountNameEdit = null;
    private TextView feeText = null;
    private Button confirmButton = null;
    private LinearLayout tipLayout = null;

    private WalletServerApi presenter = null;

    /**
     * Form flags read by updateConfirmButton. All start true; the watchers or handleResult clear
     * them.
     */
    private boolean amountInvalid = true;
    private boolean accountEmpty = true;
    private boolean accountNameEmpty = true;

    private TextView taxPointText = null;
    private TextView balanceText = null;

    /**
     * Server settings for the e-money channel, null until handleResult accepts a complete result.
     * calculateFee, displayFee, showRateHint and submitWithdraw read it without a null check, so
     * they must run only after it is set.
     */
    private QueryWithrawResultInfoV02 withdrawInfo = null;

    /**
     * When false, the balance is shown as a whole number. onSaveInstanceState keeps it across
     * recreation.
     */
    private boolean currencyIsFloat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw);
        presenter = new WalletServerImpl(this);
        // A recreated activity takes the flag from its saved state, and a fresh start takes it
        // from the launching intent's extras. Those extras may be null, in which case
        // readSavedState keeps the default false.
        if (savedInstanceState != null) {
            readSavedState(savedInstanceState);
        } else {
            readSavedState(getIntent().getExtras());
        }
        // initViews also starts the server query, so the views must exist first. bindListeners,
        // called next, needs the confirmButton that initViews finds.
        initViews();
        bindListeners();
        setToolbarTitle(R.string.module_wallet_withdraw);
        setSupportActionBar(toolbar);
        setupToolbar();
    }

    private void readSavedState(Bundle bundle) {
        if (bundle != null) {
            currencyIsFloat = bundle.getBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, false);
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        amountEdit = (ClearEditText) findView(R.id.module_wallet_withdraw_max_num_et);
        amountEdit.setFilters(new InputFilter[]{decimalFilter});//设置小数位数控制

        tipText = (TextView) findView(R.id.wallet_tv_coin_withdraw_tip);

        accountEdit = (ClearEditText) findView(R.id.module_wallet_withdraw_alipay_account_et);
        accountNameEdit = (ClearEditText) findView(R.id.module_wallet_alipay_account_name_et);
        feeText = (TextView) findView(R.id.module_wallet_withdraw_feenum_tv);
        confirmButton = (Button) findView(R.id.module_wallet_withdraw_confirm_but);
        tipLayout = (LinearLayout) findView(R.id.module_wallet_withdraw_tip_lin);
        balanceText = (TextView) findView(R.id.module_wallet_emoney_balance);
        taxPointText = (TextView) findView(R.id.module_wallet_emoney_taxpoint);
        // Writes nothing here because withdrawInfo is still null. The fee text first appears when
        // handleResult calls displayFee(0).
        setFeeText("0.00");
        // The query is asynchronous. Until it returns, no text watchers are attached, so typing
        // changes neither the fee nor the button.
        loadWithdrawInfo();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        //外部空白区域收起软键盘
        findViewById(R.id.wallet_withdraw_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletWithDrawActivity.this.hideKeyboard();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });
    }

    /**
     * Enabled only when the amount passed validation and both account fields are non-empty. For
     * example, a valid amount with an empty account name keeps it disabled.
     */
    private void updateConfirmButton() {
        if (amountInvalid || accountEmpty || accountNameEmpty) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private void addTextWatchers() {
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignored until the server settings arrive. handleResult attaches this watcher
                // after setting withdrawInfo, or after an incomplete result, in which case
                // withdrawInfo stays null.
                if (withdrawInfo != null) {

                    if (!TextUtils.isEmpty(s)) {
                        amountEdit.setTextSize(50);
                        String amountText = s.toString();
                        // A lone "." is cleared. The setText call re-enters this watcher with
                        // empty text, which resets fee, size and flag, so returning here avoids
                        // working on stale text.
                        if (".".equals(amountText)) {
                            amountEdit.setText("");
                            amountEdit.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                            return;
                        } else if (amountText.length() == 2 && amountText.startsWith("0")) {
                            if (!"0.".equals(amountText)) {
                                amountEdit.setText("0");
                                amountEdit.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                                amountEdit.setSelection(1);
                                return;
                            }
                        }

                        // A value that parses to 0 skips the limit checks below and leaves this
                        // flag false. submitWithdraw is what rejects a zero amount.
                        amountInvalid = false;
                        final String cashamount = AmountFormatter.normalizeAmount(s.toString());
                        if (Double.parseDouble(cashamount) != 0) {
                            double tobeCashMount = Double.parseDouble(cashamount);

                            amountEdit.setTextSize(50);
                            // The amount is out of range when it is above the user's cash amount,
                            // or more than 0.000001 below the per-withdrawal minimum or above the
                            // maximum. For example, with cash 100, min 10 and max 50, typing 60
                            // fails on the maximum, 5 fails on the minimum and 30 passes.
                            if (tobeCashMount > withdrawInfo.getUser().getCashAmount() ||
                                    withdrawInfo.getWithdraw().getPerLimitMin() - Double.parseDouble(cashamount) > 0.000001 ||
                                    tobeCashMount - withdrawInfo.getWithdraw().getPerLimitMax() > 0.000001) {
                                amountEdit.setTextColor(getResources().getColor(R.color.module_wallet_color13));
                                // Only one warning is shown, checked in the order balance,
                                // maximum, minimum. With cash 40 and max 50, typing 60 reports the
                                // balance.
                                if (tobeCashMount > withdrawInfo.getUser().getCashAmount()) {
                                    showWarning(getResources().getString(R.string.module_wallet_withdraw_cash_amount_exceed));
                                } else if (tobeCashMount - withdrawInfo.getWithdraw().getPerLimitMax() > 0.000001) {
                                    showWarning(getString(R.string.module_wallet_withdraw_peramount_exceed));
                                } else if (Double.parseDouble(cashamount) - withdrawInfo.getWithdraw().getPerLimitMin() < 0.000001) {
                                    showWarning(String.format(getResources().getString(R.string.module_wallet_withdraw_num_per_limit_min),
                                            new DecimalFormat("0.00").format(withdrawInfo.getWithdraw().getPerLimitMin())));
                                }

                                // An invalid amount shows a zero fee at the configured scale and
                                // disables confirming.
                                displayFee(0.0);
                                amountInvalid = true;
                            } else {
                                // Replaces any earlier red warning with the rate hint before the
                                // fee is recomputed.
                                showRateHint();
                                amountInvalid = false;
                                amountEdit.setTextSize(50);
                                amountEdit.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                                calculateFee(cashamount);
                            }
                        }
                    } else {
                        // Empty field: the fee resets to zero, the text shrinks to hint size and
                        // confirming is disabled.
                        displayFee(0.0);
                        amountEdit.setTextSize(16);
                        amountEdit.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                        amountInvalid = true;
                        showRateHint();
                    }

                    updateConfirmButton();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The account and name watchers only track emptiness. Any non-empty text counts,
        // whitespace included.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    accountEmpty = true;
                } else {
                    accountEmpty = false;
                }
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        accountNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    accountNameEmpty = true;
                } else {
                    accountNameEmpty = false;
                }
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Only the part above the remaining exempt amount is taxed, and the result is clamped to
     * [minTax, maxTax]. For example, amount 100 with exempt 30 evaluates the formula at 70; if
     * that yields 0.7 with minTax 1 and maxTax 50, the fee is 1. An amount at or below the exempt
     * amount pays 0, with no minimum applied.
     */
    private void calculateFee(String cashAmount) {
        double dWantCashCount = Double.parseDouble(cashAmount);
        double fee = 0;

        double exemptAmount = withdrawInfo.getWithdraw().getRemainExemptAmount();


        if (dWantCashCount - exemptAmount < 0.000001) {
            fee = 0;
        } else {
            dWantCashCount = dWantCashCount - exemptAmount;
            fee = evaluateTaxFormula(dWantCashCount, withdrawInfo.getTaxFormula().getTaxPointFormula());

            fee = Math.max(fee, withdrawInfo.getTaxFormula().getMinTax());
            fee = Math.min(fee, withdrawInfo.getTaxFormula().getMaxTax());
        }
        displayFee(fee);
    }

    private void displayFee(double dFee) {
        // Building from Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its long binary expansion. Rounding to taxDotCount places with the server's
        // round mode then works on the digits the user would expect.
        BigDecimal decimal = new BigDecimal(Double.toString(dFee));
        setFeeText(decimal.setScale(withdrawInfo.getTaxFormula().getTaxDotCount(), withdrawInfo.getTaxFormula().getRoundMode()).toString());
    }

    private void setFeeText(String value) {
        if (withdrawInfo != null) {
            // Wraps the value in the currency's symbol and name. submitWithdraw later recovers the
            // number from this text with AmountFormatter.extractAmount.
            feeText.setText(withdrawInfo.getCurrency().getCashSymbol() + value + withdrawInfo.getCurrency().getCashName());
        }
    }

    private double evaluateTaxFormula(double mdToWithdraw, String strFormula) {
        double tax = 0.0;
        if (strFormula != null) {
            // ASCII spaces and ideographic spaces (U+3000) are stripped before substitution.
            strFormula = strFormula.replaceAll(" ", "").replaceAll("\u3000", "");
        }
        if (!TextUtils.isEmpty(strFormula)) {
            // Every "x" becomes the amount's Double.toString text, so "x*0.01" with 70 gives
            // "70.0*0.01".
            String strTargetExpression = strFormula.replace("x", Double.toString(mdToWithdraw));
            try {
                // Any failure while evaluating leaves the tax at 0, and a null or blank formula
                // also yields 0. calculateFee then still applies minTax.
                tax = WalletFormulaCalculator.conversion(strTargetExpression);
            } catch (Exception e) {

            }
        }
        return tax;
    }


    //获取下一步需要用到的值
    //根据值校验并跳至下一页面
    private void submitWithdraw() {
        String withdrawAmount = amountEdit.getText().toString();
        // A zero amount is rejected here because the amount watcher does not flag it as invalid.
        if (Double.parseDouble(AmountFormatter.normalizeAmount(withdrawAmount)) == 0) {
            ToastUtil.show(R.string.module_wallet_withdraw_amount_cannot_be_zero);
            return;
        }

        String withdrawAccount = accountEdit.getText().toString();
        String withdrawAccountName = accountNameEdit.getText().toString();
        // The fee is read back from the displayed text, so it is the rounded value the user saw.
        String payFee = AmountFormatter.extractAmount(feeText.getText().toString());

        // Amount plus fee must fit in the cash amount, within 0.000001. For example, cash 100 with
        // amount 99 and fee 2 gives 101, which is refused.
        if (Double.parseDouble(withdrawAmount) + Double.parseDouble(payFee) - withdrawInfo.getUser().getCashAmount() > 0.000001) {
            ToastUtil.show(R.string.module_wallet_not_enough_to_pay_fee);
            return;
        }

        // These extra keys are the ones WalletWithDrawConfirmActivity reads. The amount is sent in
        // normalized form, while account and name go as typed.
        Intent intent = new Intent(WalletWithDrawActivity.this, WalletWithDrawConfirmActivity.class);
        intent.putExtra("withdraw_amount", AmountFormatter.normalizeAmount(withdrawAmount));
        intent.putExtra("target_cash_name", withdrawInfo.getCurrency().getCashName());
        intent.putExtra("withdraw_account", withdrawAccount);
        intent.putExtra("withdraw_name", withdrawAccountName);
        intent.putExtra("withdraw_type", "CHANNEL_EMONEY");
        intent.putExtra("withdraw_fee", payFee);
        startActivity(intent);
    }


    //校验查询结果是否完整
    private boolean isResultValid(QueryWithrawResultInfoV02 result) {
        // Every part that handleResult and the fee methods read must be present. A result with any
        // of them null is treated as no data.
        return !(result == null || result.getUser() == null || result.getCurrency() == null
                || result.getTaxFormula() == null || result.getWithdraw() == null);
    }

    private void loadWithdrawInfo() {
        presenter.queryWithdrawResult("CHANNEL_EMONEY", new WalletHttpCallback() {
            @Override
            public void onHttpSuccess(Object data) {
                // The cast relies on the query delivering a QueryWithrawResultInfoV02.
                handleResult((QueryWithrawResultInfoV02) data);
            }

            public void handleResult(QueryWithrawResultInfoV02 result) {
                if (isResultValid(result)) {
                    withdrawInfo = result;

                    tipLayout.setVisibility(View.VISIBLE);
                    // US symbols guarantee a "." separator for the split below. For example,
                    // 12345.6 formats to "12345.60"; its integer part goes through
                    // AmountFormatter.formatIntegerPart and is rejoined with "60".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String perlimit = decimalFormat.format(result.getWithdraw().getPerLimitMax());
                    String strMaxlimit = AmountFormatter.formatIntegerPart(perlimit.split("\\.")[0]) + "." + perlimit.split("\\.")[1];
                    amountEdit.setHint(getResources().getString(R.string.module_wallet_current_max_transfer, strMaxlimit, withdrawInfo.getCurrency().getCashName()));
                    String strAmount = String.valueOf(result.getUser().getAmount());
                    // Without float currency, longValue truncates the balance toward zero, so 12.9
                    // shows as 12.
                    if (!currencyIsFloat) {
                        strAmount = String.valueOf(new Double(Double.valueOf(result.getUser().getAmount()).doubleValue()).longValue());
                    }
                    balanceText.setText(strAmount + GlobalVariables.getInstance().getWallet_emoney_name());

                    // First real fee display, at the server's decimal scale.
                    displayFee(0);
                    showRateHint();
                    taxPointText.setText(result.getCurrency().getDesc());
                    // Prefilled account values are set before the watchers exist, so the empty
                    // flags are cleared by hand just below.
                    accountEdit.setText(result.getUser().getWithdrawTo() != null ? result.getUser().getWithdrawTo() : "");
                    accountEdit.setClearIconVisible(false);
                    if (!TextUtils.isEmpty(result.getUser().getWithdrawTo())) {
                        accountEmpty = false;
                    }

                    accountNameEdit.setText(result.getUser().getValidateName() != null ? result.getUser().getValidateName() : "");
                    accountNameEdit.setClearIconVisible(false);
                    if (!TextUtils.isEmpty(result.getUser().getValidateName())) {
                        accountNameEmpty = false;
                    }
                }
                // Runs even for an incomplete result. In that case withdrawInfo stays null, the
                // amount watcher does nothing and only the account watchers update the button.
                addTextWatchers();
            }

            @Override
            public void onHttpFail(Exception e) {
                // On failure no watchers are attached, so the fields never update the button.
                BaseActivity.handleHttpError(e);
            }
        }.initDialog(presenter.getDialog()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_menu_withdraw, menu);
        Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_withdraw);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.wallet_withdraw_help) {
            // Opens the withdraw protocol page built by getHelpUrl.
            AppFactory.instance().goPage(this, getHelpUrl());
        }

        // Every item is reported as handled, so none reaches the superclass.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity keeps the balance format chosen by whatever launched
        // it.
        outState.putBoolean(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, currencyIsFloat);
        super.onSaveInstanceState(outState);
    }

    private String getHelpUrl() {
        return WalletEnv.getInstance().getmWalletProtocolHost() + "/walletprotocol/?protocolCode=WithdrawProtocol";
    }

    /**
     * While typing, this limits the amount to one decimal digit: if the current text already has
     * digits after ".", the incoming text is cut by that many characters. For example, with "12.5"
     * typing "3" gives subSequence(0, 0), which is empty, so the key is dropped. "12." splits into
     * one part, so a digit is still accepted there. Returning null keeps the input unchanged, and
     * deletions (empty source) are never altered.
     */
    private InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence charSequence = null;
            if (!"".equals(source.toString())) {
                String[] splitArray = dest.toString().split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 1;//小数点后已有数字时，过滤后续输入
                    if (diff > 0) {
                        charSequence = source.subSequence(start, end - diff);
                    }
                }
            }
            return charSequence;
        }
    };

    /**
     * 显示警告信息
     *
     * @param strWarning 警告信息
     */
    private void showWarning(String strWarning) {
        // Red warning text. showRateHint restores the normal color.
        tipText.setTextColor(Color.RED);
        tipText.setText(strWarning);
    }

    /**
     * 显示提币提示，比例提示
     */
    private void showRateHint() {
        tipText.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
        // The hint pairs 1 cash unit with 1 / rate, formatted to two places with a whole ".00"
        // dropped. Rate 0.01 gives "100" and rate 0.3 gives "3.33".
        double dOriginalRate = 1.0 / withdrawInfo.getCurrency().getRate();
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String strOriginalRate = decimalFormat.format(dOriginalRate).replace(".00", "");
        StringBuilder sb = new StringBuilder(getString(R.string.module_wallet_withdraw));
        sb.append(1).append(withdrawInfo.getCurrency().getCashName()).
                append(getString(R.string.module_wallet_can_be_withdraw)).append(strOriginalRate).
                append(GlobalVariables.getInstance().getWallet_emoney_name()).append("  ").append(withdrawInfo.getTaxFormula().getTaxDesc());
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
        // Highlights the first "1" in the built text and the next occurrence of the rate text
        // after it.
        int iCashPos = sb.toString().indexOf("1");
        ForegroundColorSpan fcsContinuous = new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color13));
        ssb.setSpan(fcsContinuous, iCashPos, iCashPos + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int iNdCoinPos = sb.toString().indexOf(strOriginalRate, iCashPos + 1);
        ForegroundColorSpan fcsContinuousCoin = new ForegroundColorSpan(getResources().getColor(R.color.module_wallet_color13));
        ssb.setSpan(fcsContinuousCoin, iNdCoinPos, strOriginalRate.length() + iNdCoinPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipText.setText(ssb);
    }
}
