/*
 * Callbacks for a single guard draw: show or hide progress, then report success, the drawn guard
 * and a message.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.GuardInfo;

public interface IDrawGuardView {

	void showDrawProgress();

	void hideDrawProgress();

	void onDrawGuardResult(boolean isSuccess, GuardInfo guardInfo, String msg);

}
