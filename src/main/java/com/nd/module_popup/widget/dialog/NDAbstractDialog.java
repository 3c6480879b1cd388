package com.nd.module_popup.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.nd.module_popup.R;

/**
 * Base of the popup dialogs: a dialog in the popup theme whose subclass finds its views in
 * setupViews once the content is set.
 */
public abstract class NDAbstractDialog extends Dialog {

    public NDAbstractDialog(Context context) {
        super(context, R.style.CommonPopupDialog);
    }

    protected abstract void setupViews();
}
