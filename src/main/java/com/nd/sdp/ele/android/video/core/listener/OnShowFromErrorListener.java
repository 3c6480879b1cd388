package com.nd.sdp.ele.android.video.core.listener;

public interface OnShowFromErrorListener {
    void onShowFromError();
}
