/*
 * Presenter contract for posting a surprise; the view is told of the posted result, the loading
 * state and error messages.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;

public interface PostSurprisePresenter extends BasePresenter2 {
    interface PostSurpriseView {
        public void postResult(BirthdayWishesSurprise birthdayWishesSurprise);

        public void pending();

        public void cleanPending();

        public void errorToast(String msg);
    }

    public void postSurprise(BirthdayWishesSurprise surprise);
}
