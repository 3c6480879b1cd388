/*
 * Wraps payment HTTP results before handing them to subclasses through onHttpSuccess and
 * onHttpFail. On success it decrypts the key of a GetDynamicKeyResultInfo result. On a failure
 * whose cause chain holds a CertificateException, it fetches a new certificate once, saves it and
 * resends the stored request. initParams must be called with the request before sending, since the
 * resend uses that request and the retry flag is reset there. The dialog set by initDialog is
 * dismissed on each final outcome, but not before a resend.
 */
package com.nd.sdp.android.ndpayment.server;

import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.entity.GetDynamicKeyResultInfo;
import com.nd.sdp.android.ndpayment.util.CertManager;
import com.nd.sdp.android.ndpayment.util.CryptoUtil;
import com.nd.sdp.android.ndpayment.widget.LoadingDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;

/**
 * http回调
 */
public abstract class WalletHttpCallback2<T> extends StarCallBack<T> {
    private static final String TAG= "WalletHttpCallback";
    private LoadingDialog dialog = null;
    private StarRequest<T> mRequest = null;
    /**
     * True once a certificate refresh has started for the current request; it limits the
     * refresh-and-resend path to one attempt.
     */
    private boolean mbEverUpdateCert = false;

    /**
     * On success it resends mRequest with this outer callback, so the resend's outcome comes back
     * through onSuccess or onFail below.
     */
    private StarCallBack<String> mCertUpdateCallBack = new StarCallBack<String>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(String result) {
            onCertUpdated(result);
        }

        @Override
        public void onFail(Exception e) {
            dismissDialog();
            Logger.e(TAG, "请求最新证书失败");
            onHttpFail(e);
        }

        void onCertUpdated(String result) {
            Logger.i(TAG, "请求最新证书成功");
            // An empty refreshed certificate is reported as a CertificateException instead of
            // being saved and retried.
            if (!TextUtils.isEmpty(result)) {
                CertManager.saveCert(result);
                Logger.i(TAG, "用新证书重新请求");
                StarCommandHelper.doHttpCommand(mRequest, WalletHttpCallback2.this);
            } else {
                dismissDialog();
                onHttpFail(new CertificateException("Updated certificate is empty"));
            }
        }
    };

    public WalletHttpCallback2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WalletHttpCallback2<T> initDialog(LoadingDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public void initParams(StarRequest<T> request) {
        mRequest = request;
        mbEverUpdateCert = false;
    }

    @Override
    public void onSuccess(T result) {
        dismissDialog();

        // Only results of this type are altered; all others go straight to onHttpSuccess.
        if (result instanceof GetDynamicKeyResultInfo) {
            // 对动态密钥进行解密
            String realkey = null;
            GetDynamicKeyResultInfo key = (GetDynamicKeyResultInfo) result;
            try {
                // If decryption throws, the exception is only printed and the key is then set to
                // null, so the subclass receives a null key rather than a failure.
                realkey = CryptoUtil.decrypt(key.getKey(), CryptoUtil.generateKey(16));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((GetDynamicKeyResultInfo) result).setKey(realkey);
        }


        onHttpSuccess(result);
    }

    @Override
    public void onFail(Exception e) {
        // Only the cause chain is searched, not e itself. The loop stops at the first
        // CertificateException, so info is non-null afterwards only when one was found.
        Throwable info = e.getCause();
        while (info != null) {
            if (info instanceof CertificateException) {
                Logger.i(TAG, "证书类异常");
                break;
            }
            info = info.getCause();
        }

        // Failure is final when a refresh was already tried for this request or no certificate
        // error was found. Example: a first certificate failure starts a refresh; if the resend
        // fails the same way, mbEverUpdateCert is true and the error goes to onHttpFail.
        if (mbEverUpdateCert || info == null) {
            dismissDialog();
            onHttpFail(e);
        } else {
            Logger.i(TAG, "开始请求最新证书");
            CertManager.updateCert(mCertUpdateCallBack);
            // Set when the refresh is started, so a failure of the resent request is treated as
            // final.
            mbEverUpdateCert = true;
        }
    }

    public abstract void onHttpSuccess(T result);

    public abstract void onHttpFail(Exception e);

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
