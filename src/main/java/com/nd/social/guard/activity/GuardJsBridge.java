/*
 * Exposed to page JavaScript as "BridgeX". finishCurrentPage finishes the hosting activity and
 * goBack moves its task to the background. Both skip a null activity and log any exception.
 */
package com.nd.social.guard.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.commons.util.logger.Logger;

public class GuardJsBridge {
	private static final String TAG = "GuardJsBridge";
	private Activity mActivity;
	public GuardJsBridge(Activity activity) {
		mActivity = activity;
	}
	@JavascriptInterface
	public void finishCurrentPage(){
		try {
			if(mActivity != null) {
				mActivity.finish();
			}
		} catch (Exception e) {
			Logger.e(TAG, "js 关闭当前页面失败-----------------------");
		}
	}
	@JavascriptInterface
	public void goBack() {
		try {
			//最小化
			if(mActivity != null) {
				// With true, the task moves back even when this activity is not the task's root.
				mActivity.moveTaskToBack(true);
			}

		} catch (Exception e) {
			Logger.e(TAG, "js 回退失败-----------------------");
		}
	}
}
