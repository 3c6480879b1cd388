/*
 * Callback contract for the bless-log screen, through which its presenter pushes loaded logs,
 * surprise stats, loading state, error toasts and an error view.
 */
package com.nd.module_birthdaywishes.presenter;

import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLogs;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseStats;

import java.util.List;

public interface BlessLogPresenter extends BasePresenter2 {
    interface BlessLogView {
        void setErrorView();
        void gotBirthdayWishesBlessLogs(BirthdayWishesBlessLogs birthdayWishesBlessLogs);

        /**
         * Receives null when there are no stats, whether the result is missing or empty.
         */
        void gotSurprisesStat(List<BirthdayWishesSurpriseStats> surpriseStats);

        void pending();

        void cleanPending();

        void errorToast(String text);
    }
}
