/*
 * Defines the view contract through which the presenter hands over data to display.
 */
package com.nd.sdp.android.syllabus.view;

public interface IMySyllabusView<T> extends IView<T> {
    /**
     * 显示内容
     */
    void showData(T model);
}
