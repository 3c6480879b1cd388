/*
 * Callbacks the do-crush presenter uses to show loading and errors and to deliver the final crush
 * result.
 */
package com.nd.social.crush.module.crush.view;

import com.nd.social.crush.sdk.bean.CrushResult;

/**
 * [执行撞]View层接口
 */
public interface IDoCrushView {
    void showProgress();

    void hideProgress();

    void showErrorMsg(String msg);

    void setResult(CrushResult result);
}
