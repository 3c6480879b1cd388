package com.nd.sdp.android.syllabus.view.widget.pick.listener;

/**
 * Receives the selected position as an index, not the item itself.
 */
public interface OnItemSelectedListener {
    /**
     * 选中项时的回调
     *
     * @param index 条目
     */
    void onItemSelected(int index);
}
