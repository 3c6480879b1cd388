/*
 * Shows a centred, full-width dialog with a single confirm button, built from its own layout when
 * constructed. Pressing the button dismisses the dialog and then calls OnBtnClick on the optional
 * listener. Title, message and button text change only when given non-empty strings, and each
 * setter returns the dialog so calls can be chained.
 */
package com.nd.social.crush.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.R;

/**
 * Title: General Alert One Btn Dialog
 */
public class GeneralAlertOneBtnDialog extends Dialog {

    private TextView mContentView;
    private TextView mTitleView;
    private Button mConfirmBtn;
    private OnDialogListener mListener;

    /**
     * Shared crush style and no listener: the button then only dismisses.
     */
    public GeneralAlertOneBtnDialog(Context context) {
        this(context, R.style.Crush_CommonDialogStyle, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GeneralAlertOneBtnDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Crush_CommonDialogStyle, listener);
    }

    public GeneralAlertOneBtnDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        // The layout must be set before the findViewById lookups below, or they return no views.
        setContentView(R.layout.crush_general_alert_onebtn_dialog);

        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mConfirmBtn = (Button) findViewById(R.id.dialog_btn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // With centre gravity, the window spans the screen width and wraps its content's height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(false);

        mListener = listener;

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Dismissal happens first, then the listener, if any, is told.
                dismiss();
                if (mListener != null) {
                    mListener.OnBtnClick();
                }
            }
        });
    }

    /**
     * A null or empty title is ignored and the view keeps its layout visibility; the message
     * setter follows the same rule.
     */
    public GeneralAlertOneBtnDialog setTitle(String pTitle) {
        if (!TextUtils.isEmpty(pTitle)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(pTitle);
        }
        return this;
    }

    public GeneralAlertOneBtnDialog setMsg(String pMsg) {
        if (!TextUtils.isEmpty(pMsg)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(pMsg);
        }
        return this;
    }

    /**
     * Empty or null text leaves the button's layout label in place.
     */
    public GeneralAlertOneBtnDialog setBtnText(String pBtnText) {
        if (!TextUtils.isEmpty(pBtnText)) {
            mConfirmBtn.setText(pBtnText);
        }
        return this;
    }

    public interface OnDialogListener {
        void OnBtnClick();
    }

}
