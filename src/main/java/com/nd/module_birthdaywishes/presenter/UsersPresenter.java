/*
 * Presenter contract for loading a user list; the view receives data flagged as cached or not, a
 * loading toggle and toast messages.
 */
package com.nd.module_birthdaywishes.presenter;

import android.content.Context;

import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;

public interface UsersPresenter extends BasePresenter2 {

    interface UsersView {
        public void setData(BirthdayWishesUsers birthdayWishesUsers, boolean isCached);

        public void loading(boolean isLoading);

        public void toast(String msg);
    }

    public void loadUsers(Context context);

}
