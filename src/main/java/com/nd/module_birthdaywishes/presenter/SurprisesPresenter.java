/*
 * Presenter contract for surprise lists; the view gets sent and received lists through separate
 * callbacks, along with loading state and error toasts.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;

public interface SurprisesPresenter extends BasePresenter2 {

    interface SurprisesView {
        public void gotSentSurprises(BirthdayWishesSurprises birthdayWishesSurprises);

        /**
         * The implementation's loadSurprises delivers its received list here.
         */
        public void gotReceivedSurprises(BirthdayWishesSurprises birthdayWishesSurprises);

        public void pending();

        public void cleanPending();

        public void errorToast(String text);
    }

    /**
     * Arguments bind by position; the implementation reads them in this same order.
     */
    public void loadSurprises(String surpriseType, String year, String tagId, String userId, String offset, String limit);

}
