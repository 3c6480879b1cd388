/*
 * Dialog button listener that cancels the held SslErrorHandler on any click. Cancelling stops the
 * page load that hit the SSL error instead of letting it proceed.
 */
package com.nd.android.store.util;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {

    final SslWarningClient owner;
    final SslErrorHandler handler;

    SslCancelListener(final SslWarningClient owner, final SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        handler.cancel();
    }
}
