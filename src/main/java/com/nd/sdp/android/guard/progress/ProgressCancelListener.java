/*
 * Callback invoked when a progress display is cancelled by the user.
 */
package com.nd.sdp.android.guard.progress;

/**
 * @Description 处理进度条取消事件的监听
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
