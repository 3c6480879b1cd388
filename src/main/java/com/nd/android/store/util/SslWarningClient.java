/*
 * A WebViewClient that keeps link navigation inside the same WebView and, on an SSL certificate
 * error, asks the user whether to continue. A non-cancelable dialog pairs SslProceedListener with
 * SslCancelListener, so the pending load resumes or stops only through a button. When no live
 * Activity can host the dialog, the load is cancelled.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;

final class SslWarningClient extends WebViewClient {

    SslWarningClient(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            // A finishing Activity gets no dialog, and the load is cancelled rather than left
            // pending.
            if (activity.isFinishing() == false) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.store_webview_security_warning);
                builder.setMessage(R.string.store_webview_warning_content);
                builder.setPositiveButton(R.string.store_webview_continue, new SslProceedListener(this, handler));
                builder.setNegativeButton(R.string.store_webview_return, new SslCancelListener(this, handler));
                // Non-cancelable, so back presses and outside taps cannot dismiss the dialog
                // without resolving the handler.
                builder.setCancelable(false);
                builder.create();
                builder.show();
            } else if (handler != null) {
                handler.cancel();
            }
        } else {
            // 无法向用户确认时不信任证书
            if (handler != null) {
                handler.cancel();
            }
        }
    }

}
