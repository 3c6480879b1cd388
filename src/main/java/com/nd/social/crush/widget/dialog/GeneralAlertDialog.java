/*
 * Shows a centred, full-width, two-button confirmation dialog that only its buttons can close. The
 * constructor inflates the layout and wires both buttons, so the fluent setters can be chained
 * straight after construction. Each button first dismisses the dialog, then reports to the
 * optional listener through OnLeftClick or OnRightClick. Title and message views change only when
 * given non-empty text; otherwise they keep the layout's own visibility and text.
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
 * <p>Title: General Alert Dialog</p>
 */
public class GeneralAlertDialog extends Dialog {

    private TextView mTitleView;
    private TextView mContentView;
    private Button mLeftBtn;
    private Button mRightBtn;
    private OnDialogListener mListener;

    /**
     * Uses the shared crush dialog style and no listener, so clicks only dismiss.
     */
    public GeneralAlertDialog(Context context) {
        this(context, R.style.Crush_CommonDialogStyle, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GeneralAlertDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Crush_CommonDialogStyle, listener);
    }

    /**
     * The theme can only reach Dialog at construction; views are built here so every setter finds
     * them ready.
     */
    public GeneralAlertDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        // The content view must be set before the findViewById lookups below, or they find
        // nothing.
        setContentView(R.layout.crush_general_alert_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // Combined with the centre gravity above, the window spans the screen width and wraps its
        // content's height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // Neither the back key nor a touch outside closes it; only a button press does.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        mListener = listener;

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and with a null listener a
                // click is just a close.
                dismiss();
                if (mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });
    }

    /**
     * A null or empty title is ignored, leaving the layout's visibility and text; returns this for
     * chaining.
     */
    public GeneralAlertDialog setTitle(String pTitle) {
        if (!TextUtils.isEmpty(pTitle)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(pTitle);
        }
        return this;
    }

    public GeneralAlertDialog setMsg(String pMsg) {
        if (!TextUtils.isEmpty(pMsg)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(pMsg);
        }
        return this;
    }

    /**
     * Empty or null text keeps the button's label from the layout; the same rule holds for the
     * right button.
     */
    public GeneralAlertDialog setLeftBtnText(String pLeftBtnText) {
        if (!TextUtils.isEmpty(pLeftBtnText)) {
            mLeftBtn.setText(pLeftBtnText);
        }
        return this;
    }

    public GeneralAlertDialog setRightBtnText(String pRightBtnText) {
        if (!TextUtils.isEmpty(pRightBtnText)) {
            mRightBtn.setText(pRightBtnText);
        }
        return this;
    }

    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }

}
