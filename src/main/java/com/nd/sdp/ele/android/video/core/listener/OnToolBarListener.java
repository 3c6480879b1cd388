package com.nd.sdp.ele.android.video.core.listener;

public interface OnToolBarListener {
    void onToolBarActionStart();

    void onToolBarActionEnd();
}
