/*
 * Shows toasts from a resource id or from text; the String overload skips null or empty text,
 * while the other overloads show whatever they are given.
 */
package com.nd.sdp.android.ndvote.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2 {

	public static void showToast(Context context, int resId){
		showToast(context, context.getResources().getText(resId),
				Toast.LENGTH_SHORT);
	}
	
	public static void showToast(Context context, String tost) {
		if (!TextUtils.isEmpty(tost)) {
			showToast(context, tost, Toast.LENGTH_SHORT);
		}
	}
	
	public static void showToast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
