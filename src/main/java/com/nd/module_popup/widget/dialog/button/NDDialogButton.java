package com.nd.module_popup.widget.dialog.button;

import android.content.Context;
import android.widget.Button;

/**
 * A button of a standard dialog.
 */
public class NDDialogButton extends Button {

    public NDDialogButton(Context context) {
        super(context);
    }
}
