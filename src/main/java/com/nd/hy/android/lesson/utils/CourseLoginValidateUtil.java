package com.nd.hy.android.lesson.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.hy.android.lesson.R;

/**
 * Asks a guest to sign in before studying.
 */
public class CourseLoginValidateUtil {
    private static final String TAG = "course_login_dialog";

    public static void showLoginDialog(FragmentManager fragmentManager) {
        new LoginDialogFragment().show(fragmentManager, TAG);
    }

    public static class LoginDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.ele_lesson_login_first)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
