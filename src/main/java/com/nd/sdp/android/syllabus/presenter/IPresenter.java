package com.nd.sdp.android.syllabus.presenter;

import com.nd.sdp.android.syllabus.view.IView;

/**
 * 基础Present接口
 *
 * @param <T> model类
 */
public interface IPresenter<T> {

    /**
     * view层绑定
     * @param view view type
     */
    void setView(IView<T> view);

    /**
     * 初始化操作
     */
    void start();

    /**
     * 销毁操作
     */
    void finish();

}
