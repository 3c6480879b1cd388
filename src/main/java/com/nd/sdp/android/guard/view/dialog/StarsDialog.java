/*
 * Shows a dialog with one open button that forwards its click to an optional DialogListener;
 * tapping outside does not close it.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.android.guard.R;

/**
 * 追星提示
 */
public class StarsDialog extends GuardBaseDialog {

    private Button mConfirBtn;
    private DialogListener mListener;

    /**
     * Unlike the two-argument constructor, this one calls initView itself, so the button is wired
     * here only when the dialog is built through this path.
     */
    public StarsDialog(Context context) {
        this(context, R.style.guard_special_dialog);
        initView();
    }

    public StarsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int setResId() {
        return R.layout.guard_stars_dialog;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        mConfirBtn = (Button) findViewById(R.id.open_stars);
        mConfirBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so closing it after the click is left to the
                // listener or the caller.
                if (mListener != null) {
                    mListener.onOpenBtnListener();
                }
            }
        });
    }

    public StarsDialog setOnClickListener(DialogListener dialogListener) {
        mListener = dialogListener;
        return this;
    }

    public interface DialogListener {
        void onOpenBtnListener();
    }
}
