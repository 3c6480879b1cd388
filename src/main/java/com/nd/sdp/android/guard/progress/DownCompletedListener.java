package com.nd.sdp.android.guard.progress;

/**
 * 完成监听
 */
public interface DownCompletedListener {

	/**
	 * 下载完成的处理impl。
	 * 
	 */
	public void onDownloadCompleted();

}
