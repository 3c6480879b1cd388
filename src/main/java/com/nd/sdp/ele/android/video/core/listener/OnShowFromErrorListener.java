package com.nd.sdp.ele.android.video.core.listener;

/**
 * A plugin that shows itself again when the player leaves an error.
 */
public interface OnShowFromErrorListener {
    void onShowFromError();
}
