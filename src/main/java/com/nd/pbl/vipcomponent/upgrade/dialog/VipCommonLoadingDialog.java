/*
 * A non-cancelable dialog in the shared VIP dialog style whose whole content is a default
 * ProgressBar made in code; back presses and outside taps leave it open.
 */
package com.nd.pbl.vipcomponent.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.nd.pbl.vipcomponent.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A spinner shown while a request runs.
 */
public class VipCommonLoadingDialog extends Dialog {

    public VipCommonLoadingDialog(Context context) {
        super(context, R.style.Style_VIP_Common_Dialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
