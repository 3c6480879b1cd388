/*
 * Declares the requests the wallet screens make to the wallet server. Each answers asynchronously
 * through a WalletHttpCallback typed with the parsed result, or Void where success is the only
 * signal. Two members expose and toggle the loading dialog. In the consume-pay flow, getDynamicKey
 * must be answered before payConsumeOrder, since the order's sign is built from that key.
 */
package com.nd.sdp.star.wallet.module.api;

import java.util.HashMap;

import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.CommonRsaData;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.LoadingDialog;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/** The wallet server's calls (WalletServerImpl). */
public interface WalletServerApi {

    LoadingDialog getDialog();

    void setShowLoadingDialog(boolean showLoadingDialog);

    /**
     * Void result: onHttpSuccess carries nothing, and only failure has detail.
     */
    void setPayPassword(ModuleWalletSetttingPasswordBean param, WalletHttpCallback<Void> callBack);

    void queryPasswordSetStatus(WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callBack);

    /**
     * Its key signs a PayOrderParam, so a key is fetched before each payConsumeOrder.
     */
    void getDynamicKey(WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callBack);

    void queryEmoneyBalance(WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callBack);

    /**
     * page and rows page the list, and productCode is the currency code; the main screen asks for
     * page 1 of 20.
     */
    void getAllGoods(int page, int rows, String productCode, WalletHttpCallback<ModuleWalletAllGoodsInfo> callBack);

    /**
     * Its result carries the order id that the channel page and the payment then use.
     */
    void createOrder(CreateOrderRequestBean param, WalletHttpCallback<WalletChargeOrderResultInfo> callBack);

    /**
     * Answers with a PasswordCheckResult whose isPass decides whether a withdrawal may follow.
     */
    void checkPaymentPassword(ModuleWalletPaymentPasswordCheckParam param, WalletHttpCallback<PasswordCheckResult> callBack);

    void findPaymentPassword(ModuleWalletFindPaymentPasswordCheckParam param, WalletHttpCallback<Void> callBack);

    void checkBindMobileSms(ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callBack);

    void checkModifyMobileSms(ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callBack);

    /**
     * param must already carry its sign, made from the dynamic key.
     */
    void payConsumeOrder(PayOrderParam param, WalletHttpCallback<PayOrderResultInfo> callBack);

    void getOrderDetail(String orderId, WalletHttpCallback<BillNoDetailOrderItem> callBack);

    void getExemptPwdConfig(String mCode, WalletHttpCallback<ModuleWalletExemptPwdInfo> callBack);

    void updateExemptPwdConfig(ModuleWalletUpdateExemptPwdParam param, WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callBack);

    void queryWithdrawResult(String withDrawType, WalletHttpCallback<QueryWithrawResultInfoV02> callBack);

    /**
     * Answered as a raw HashMap, with no typed entity.
     */
    void verifyOrder(String orderId, WalletHttpCallback<HashMap> callBack);

    /**
     * Also answered as a raw HashMap; area and number are passed as separate strings.
     */
    void checkMobile(String area, String number, WalletHttpCallback<HashMap> callBack);

    /**
     * withDrawType names a channel, such as CHANNEL_EMONEY; with a Void result, success itself is
     * the only signal.
     */
    void submitWithdraw(String withDrawType, WithdrawParam param, WalletHttpCallback<Void> callBack);

    void queryEmoneyBalanceOld(WalletHttpCallback<QueryEmoneyBalanceOldResultInfo> callBack);
}
