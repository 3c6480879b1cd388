package com.nd.sdp.android.syllabus.view.widget.pick.listener;

/**
 * Callback for a dialog being dismissed; the argument is passed as a plain Object.
 */
public interface OnDismissListener {
    /**
     * 取消Dialog时的回调
     *
     * @param o Param
     */
    void onDismiss(Object o);
}
