/*
 * Contract for a list row view that is fed data and exposes its Android View.
 */
package com.nd.social.crush.module;

import android.view.View;

public interface DataItemView<T> {

    void setData(T data,int position,int what, Object obj);

    /**
     * 获取视图对象
     *
     * @return
     */
    public View getView();
}
