/*
 * Untitled dialog asking the user to change their portrait, with a title, a message and a confirm
 * action that is forwarded to a listener. Its views are found in onCreate, which runs when the
 * dialog is first shown. setTitle and setMessage therefore need the dialog to have been shown
 * first, or they hit null fields. The confirm click does not dismiss the dialog. Back or an
 * outside touch cancels it.
 */
package com.nd.photomeet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.photomeet.R;

/**
 * Description : 更换头像提示
 */
public class ChangePortraitDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private OnDialogClickListener mOnDialogClickListener;

    public ChangePortraitDialog(Context context) {
        super(context);

        init();
    }

    private void init() {

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Must run before onCreate calls setContentView, so it is done in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photomeet_dialog_change_portrait);

        mTvTitle = (TextView) findViewById(R.id.tv_dialog_change_portrait_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_change_portrait_message);

        findViewById(R.id.tv_dialog_change_portrait_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping confirm does nothing.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
            }
        });


    }

    public void setOnDialogClickListener(OnDialogClickListener pOnDialogClickListener) {
        mOnDialogClickListener = pOnDialogClickListener;
    }

    /**
     * Overloads Dialog.setTitle rather than overriding it, so a String argument resolves here and
     * writes to the layout's title view.
     */
    public void setTitle(String pTitle) {
        mTvTitle.setText(pTitle);
    }

    public void setMessage(String pMessage) {
        mTvMessage.setText(pMessage);
    }

    public interface OnDialogClickListener {
        void onConfirm();
    }
}
