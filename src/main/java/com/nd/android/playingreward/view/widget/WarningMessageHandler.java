/*
 * Handler callback that runs TopWarningBar show and hide requests sent as messages: what 0 calls
 * showView and what 1 calls hideView.
 */
package com.nd.android.playingreward.view.widget;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

final class WarningMessageHandler implements Handler.Callback {
    WarningMessageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean handleMessage(Message msg) {
        boolean handled = false;
        // msg.obj must be a TopWarningBar for codes 0 and 1. Any other code returns false, so the
        // Handler falls back to its own handleMessage.
        switch(msg.what) {
            case 0:
                ((TopWarningBar)msg.obj).showView();
                handled = true;
                break;
            case 1:
                ((TopWarningBar)msg.obj).hideView();
                handled = true;
        }

        return handled;
    }
}
