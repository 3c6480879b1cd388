package com.nd.sdp.ele.android.video.core.listener;

/**
 * A plugin that follows the player's tool bar actions.
 */
public interface OnToolBarListener {
    void onToolBarActionStart();

    void onToolBarActionEnd();
}
