package com.nd.module_popup.widget.dialog.standard;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;

/**
 * A standard dialog's button: its text and what a click does.
 */
public abstract class NDDialogButtonConfig {

    private final String mText;

    public NDDialogButtonConfig(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public abstract void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button);
}
