/*
 * A synchronous @JsMethod that finishes the activity of the calling native context. A null context
 * or activity is skipped, and any exception is logged.
 */
package com.nd.social.guard.activity;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class GuardJsInterfaceImp {
	public static final String TAG = "GuardJsInterfaceImp";

	@JsMethod(sync = true)
	public void finishCurrentPage(INativeContext context, JSONObject jsonObject){
		try {
			if(context != null) {
				if(context.getActivity() != null) {
					context.getActivity().finish();
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "js 关闭当前页面失败-----------------------");
		}
	}
}
