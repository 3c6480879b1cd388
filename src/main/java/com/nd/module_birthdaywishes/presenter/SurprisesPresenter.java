package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;

public interface SurprisesPresenter extends BasePresenter2 {

    interface SurprisesView {
        public void gotSentSurprises(BirthdayWishesSurprises birthdayWishesSurprises);

        public void gotReceivedSurprises(BirthdayWishesSurprises birthdayWishesSurprises);

        public void pending();

        public void cleanPending();

        public void errorToast(String text);
    }

    /**
     * Arguments bind by position; the implementation reads them as tagId, surpriseType, keyWord,
     * pageIndex, fromUserId, toUserId.
     */
    public void loadSurprises(String tagId, String surpriseType, String pageIndex, String fromUserId,String toUserId,String state);

}
