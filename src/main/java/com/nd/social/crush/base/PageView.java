/*
 * View contract that ListPresenter drives for progress, messages and list display.
 */
package com.nd.social.crush.base;

import java.util.List;

public interface PageView<T> {
    void hideProgress();

    void setList(List<T> list);

    void showMsg(String msg);

    void showProgress(String msg);
}
