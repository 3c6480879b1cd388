/*
 * Sends a StarRequest over HTTP through StarCommandHelper and delivers the outcome to a
 * WalletHttpCallback2. While the call runs it can show a loading dialog. The constructor also
 * copies the current payment environment into the static EnvConfig.env, which request classes read
 * when choosing certificates and protocols.
 */
package com.nd.sdp.android.ndpayment.server;

import android.content.Context;

import com.nd.sdp.android.ndpayment.common.BaseParam;
import com.nd.sdp.android.ndpayment.common.PaymentEnv;
import com.nd.sdp.android.ndpayment.util.EnvConfig;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 *
 * 基础请求,供外部调用
 */
public class RequestExecutor {

    private boolean showLoadingDialog = true;

    private LoadingDialog loadingDialog = null;
    private Context context = null;
    /**
     * The dialog is created only when requested. It is dismissed on completion only if the same
     * dialog was also passed to the callback's initDialog.
     */
    public RequestExecutor(final Context context, final boolean isShowLoadingDialog) {
        this.showLoadingDialog = isShowLoadingDialog;
        if (isShowLoadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        this.context = context;
        // Overwrites a process-wide static, so the most recently constructed executor decides the
        // environment for every later request.
        EnvConfig.env = PaymentEnv.getInstance().getPaymentEnv();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }
    /**
     * 发送请求及接收结果
     * @param request   请求参数
     * @param callBack  回调
     * @param <T>       请求数据包
     */
    public <T> void sendRequest(StarRequest<T> request, final WalletHttpCallback2<T> callBack) {
        BaseParam.getGlobalParam();

        if (showLoadingDialog && loadingDialog != null) {
            loadingDialog.show();
        }
        // Must run before the command starts. It records the request for a possible resend after a
        // certificate refresh and clears the one-retry flag.
        callBack.initParams(request);
        StarCommandHelper.doHttpCommand(request, callBack);
    }
}
