package com.nd.module_emotionmall.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain alert with a title and one button.
 */
public class IOSDialog extends AlertDialog {

    protected IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mTitleId;
        private int mButtonTextId;
        private DialogInterface.OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            mTitleId = titleId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mButtonTextId = textId;
            mListener = listener;
            return this;
        }

        public IOSDialog create() {
            IOSDialog dialog = new IOSDialog(mContext);
            dialog.setTitle(mTitleId);
            dialog.setButton(BUTTON_POSITIVE, mContext.getString(mButtonTextId), mListener);
            return dialog;
        }
    }
}
