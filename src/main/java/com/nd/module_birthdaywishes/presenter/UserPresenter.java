/*
 * Presenter contract that loads the signed-in account's user and hands it to its view.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.smartcan.accountclient.core.User;

public interface UserPresenter extends BasePresenter2 {

    interface UserView {
        public void setUser(User user);
    }

    public void loadCurrentUser();
}
