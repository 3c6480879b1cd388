package com.nd.module_emotionmall.ui.widget.helper;

/**
 * Told when a download may start.
 */
public interface OnStartDownEmotionListener {
    void onStartDownEmotionListener();
}
