/*
 * Shows one sign-in prompt per fragment manager, found by its tag, with a cancel button that just
 * dismisses it and a sign-in button that opens the UC component's login page through the app
 * framework.
 */
package com.nd.hy.android.lesson.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.lesson.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Asks a guest to sign in; "sign in" opens the sign-in page.
 */
public class CourseLoginValidateUtil {
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    private static final String TAG = "CourseLoginDialog";

    public static void showLoginDialog(FragmentManager fragmentManager) {
        // The tag check keeps a second call from stacking another dialog while one is already in
        // this manager, such as one restored after rotation.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new LoginDialog().show(fragmentManager, TAG);
        }
    }

    public static class LoginDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.ele_lesson_tip_unlogin)
                    .setNegativeButton(R.string.ele_lesson_cancel, null)
                    .setPositiveButton(R.string.ele_lesson_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getActivity() is read at click time, so it is the fragment's current
                            // activity.
                            AppFactory.instance().goPage(getActivity(), LOGIN_PAGE);
                        }
                    })
                    .create();
        }
    }
}
