// Stand-in: the enterprise helper library's two-button dialog (com.nd.ent, not served by a
// registry): an AlertDialog with the given texts and the two listeners.
package com.nd.ent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class GeneralDialogFragment extends DialogFragment {

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClickListener {
        void onPositionButtonClick();
    }

    private DialogParam mParam;
    private OnNegativeButtonClickListener mNegative;
    private OnPositiveButtonClickListener mPositive;

    public static GeneralDialogFragment newInstance(DialogParam param) {
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        fragment.mParam = param;
        return fragment;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        mNegative = listener;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        mPositive = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(mParam.message)
                .setNegativeButton(mParam.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNegative != null) {
                            mNegative.onNegativeButtonClick();
                        }
                    }
                })
                .setPositiveButton(mParam.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mPositive != null) {
                            mPositive.onPositionButtonClick();
                        }
                    }
                })
                .create();
    }
}
