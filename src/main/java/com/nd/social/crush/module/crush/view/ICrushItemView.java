/*
 * Callbacks a crush list row offers its presenter: progress, messages, name and avatar, visibility
 * of the two blocks, and the cancel slide.
 */
package com.nd.social.crush.module.crush.view;

public interface ICrushItemView {
    void showProgress(String text);

    void hideProgress();

    void showMsg(String text);

    void showUserName(String name);

    void showUserImg(long uid);

    void showCrushView(boolean isShow);

    void showRecoverView(boolean isShow, String timeMsg);

    void showCancelAnim();
}
