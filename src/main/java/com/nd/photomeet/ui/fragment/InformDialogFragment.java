package com.nd.photomeet.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.photomeet.R;

/**
 * Asks whether to report the user shown; confirm and cancel both go to the caller's listener,
 * which tells them apart by view id.
 */
public class InformDialogFragment extends DialogFragment {

    private View.OnClickListener mListener;

    public static InformDialogFragment newInstance(View.OnClickListener listener) {
        InformDialogFragment fragment = new InformDialogFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. on rotation) without the caller's listener: close instead
        // of showing buttons that do nothing; the caller can show it again.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photomeet_inform_confirm_dialog_layout, container, false);
        view.findViewById(R.id.photomeet_inform_confirm_btn).setOnClickListener(mListener);
        view.findViewById(R.id.photomeet_inform_cancel_btn).setOnClickListener(mListener);
        return view;
    }
}
