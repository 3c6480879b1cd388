/*
 * Callback told when an animation ends, with whether it succeeded.
 */
package com.nd.sdp.android.guard.progress;

/**
 * 完成监听
 */
public interface AnimCompletedListener {
	public void onCompletedListener(boolean success);

}
