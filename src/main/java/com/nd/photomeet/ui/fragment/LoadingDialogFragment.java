/*
 * Shows a ProgressDialog whose message is kept in the fragment arguments, so a dialog the system
 * recreates still shows the same text.
 */
package com.nd.photomeet.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog with an optional message.
 */
public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // A null message given to newInstance is stored and read back here as null.
        dialog.setMessage(getArguments().getString("message"));
        return dialog;
    }
}
