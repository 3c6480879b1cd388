/*
 * Shows a centred notice dialog with a merge button, a cancel button and a checkbox, and forwards
 * each user action to one optional OnDialogListener. initView looks up the three widgets from the
 * layout named by setResId and wires their handlers. Both buttons report to the listener first and
 * then dismiss the dialog. The checkbox only reports its new state and leaves the dialog open, and
 * tapping outside does not close it.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;

/**
 * 特殊身份卡提醒Dialog
 */

public class SpecialCardNoticeDialog extends GuardBaseDialog {

    /**
     * Set through setOnClickListener and may stay null; then every handler skips the callback, but
     * the buttons still dismiss the dialog.
     */
    private OnDialogListener mListener;
    private Button mMergeBtn;
    private Button mCancelBtn;
    private CheckBox mCheckBox;

    public SpecialCardNoticeDialog(Context context) {
        this(context, R.style.guard_special_dialog);
    }

    public SpecialCardNoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int setResId() {
        return R.layout.guard_special_card_dialog;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        mMergeBtn = (Button) findViewById(R.id.merge_btn);
        mCancelBtn = (Button) findViewById(R.id.cancel_btn);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        // Fires on each change of checked state, so each toggle gives the listener exactly one of
        // the two checkbox callbacks, chosen by the new state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (mListener != null) {
                    if (isCheck) {
                        mListener.OnCheckBoxClick();
                    } else {
                        mListener.OnUnCheckBoxClick();
                    }
                }
            }
        });
        mMergeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnMergeBtnClick();
                }
                // Dismiss runs after the callback, so the dialog is still open while
                // OnMergeBtnClick runs.
                SpecialCardNoticeDialog.this.dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnCancelClick();
                }
                SpecialCardNoticeDialog.this.dismiss();
            }
        });
        getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = StyleUtils.contextThemeWrapperToActivity(mContext).getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is three quarters of the display width in pixels, using integer math: a 1080-pixel
        // display gives 1080 * 3 / 4 = 810.
        lp.width = d.getWidth() * 3 / 4;
    }

    @Override
    public void initListener() {

    }

    /**
     * Returns this so the call can be chained onto construction, as in new
     * SpecialCardNoticeDialog(ctx).setOnClickListener(l).
     */
    public SpecialCardNoticeDialog setOnClickListener(OnDialogListener onDialogListener) {
        mListener = onDialogListener;
        return this;
    }

    public interface OnDialogListener {

        void OnMergeBtnClick();

        void OnCheckBoxClick();

        void OnUnCheckBoxClick();

        void OnCancelClick();

    }
}
