/*
 * Confirm dialog whose text appears as the message, with cancel on the left and confirm on the
 * right. Set the text with setTitle before show, since show reads it when it builds the dialog.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.android.ndvote.R;

/**
 * A confirm dialog with a title and two buttons: cancel (left) and confirm (right).
 */
public class CommonAlertDialog {
    private final Context mContext;
    private final OnDialogListener mListener;
    private String mTitle;
    private AlertDialog mDialog;

    public CommonAlertDialog(Context context, OnDialogListener listener) {
        mContext = context;
        mListener = listener;
    }

    public CommonAlertDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public void show() {
        // Each call builds and shows a new dialog. mDialog keeps only the latest one.
        mDialog = new AlertDialog.Builder(mContext)
                .setMessage(mTitle)
                .setNegativeButton(R.string.ndvote_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, either button just closes the dialog.
                        if (mListener != null) {
                            mListener.OnLeftClick();
                        }
                    }
                })
                .setPositiveButton(R.string.ndvote_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnRightClick();
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }
}
