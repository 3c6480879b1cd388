/*
 * Dismisses a dialog, treating a null dialog as nothing to do.
 */
package com.nd.sdp.android.ndvote.util;

import android.app.Dialog;

public class DialogUtils {

	public static void dismissDialog(Dialog dialog){
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
