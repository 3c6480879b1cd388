/*
 * Looks up a string resource through the application context from AppFactory, returning null if
 * the lookup throws.
 */
package com.nd.sdp.android.ndvote.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class ResourceUtils2 {

	public static String getString(int res){
		String ret = null;
		try {
			Context context = AppFactory.instance().getApplicationContext();
			ret = context.getString(res);
		} catch (Exception e) {
		}
		return ret;
	}
}
