/*
 * Callbacks through which WeMeetPresenter drives the pager: it pushes the total, page results, the
 * indicator text and the current user, asks for chat, home page and toasts, and reads the total
 * back through getTotalMount.
 */
package com.nd.photomeet.ui.view.impl;

import android.support.annotation.StringRes;

import com.nd.photomeet.sdk.entity.UserInfo;

import java.util.List;

/**
 * The pager of met users, as its presenter drives it.
 */
public interface WeMeetView {

    void setTotalMount(int totalMount);

    int getTotalMount();

    void showCurrentIndicator(String indicator);

    void showCurrentInfo(UserInfo userInfo);

    void loadDataSuccess(List<UserInfo> data);

    void loadNextPageSuccess(List<UserInfo> data);

    void loadAllData();

    void startChat(String userId);

    void toHomePage(String userId);

    void toast(String message);

    void toast(@StringRes int res);
}
