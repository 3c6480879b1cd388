/*
 * View contract for listing the senders of a surprise: it delivers the full sender list, plus
 * loading-state and error-toast callbacks.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseSender;

import java.util.List;

public interface SurpriseSendersPresenter extends BasePresenter2 {
    interface SurpriseSendersView {
        public void gotAllSurpriseSenders(List<BirthdayWishesSurpriseSender> allSenders);

        public void pending();

        public void cleanPending();

        public void errorToast(String text);
    }
}
