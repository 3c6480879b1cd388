/*
 * Positive-button listener for the certificate warning dialog: clicking it tells the stored
 * SslErrorHandler to proceed, so the WebView continues loading despite the SSL error.
 */
package com.nd.android.store.util;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.nd.sdp.imapp.fix.Hack;

class SslProceedListener implements android.content.DialogInterface.OnClickListener {
    final SslWarningClient client;
    /**
     * The handler whose pending load waits on the user's choice in the dialog.
     */
    final SslErrorHandler handler;

    SslProceedListener(SslWarningClient enclosingClass, SslErrorHandler sslerrorhandler) {
        super();
        client = enclosingClass;
        handler = sslerrorhandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        handler.proceed();
    }
}
