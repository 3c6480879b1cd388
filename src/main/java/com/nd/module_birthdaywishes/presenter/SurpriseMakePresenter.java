/*
 * Presenter contract for the surprise-making screen: load a surprise task and open a red envelope,
 * with view callbacks for refreshing the task and its sent-blessing list, toasts, loading state
 * and closing itself.
 */
package com.nd.module_birthdaywishes.presenter;

import android.content.Context;

import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;

public interface SurpriseMakePresenter extends BasePresenter2 {

    interface SurpriseMakeView {

        public void finishSelf();

        public void refreshSentBlessList(BirthdayWishesSurprises birthdayWishesSurprises);

        public void refreshSurpriseTask(BirthdayWishesSurpriseTask birthdayWishesSurpriseTask);

        public void errorToast(String strText);

        public void pending();

        public void cleanPending();
    }

    /**
     * The implementation treats the second argument as the type for both the task request and the
     * follow-up sent-list load.
     */
    public void loadSurpriseTask(String surpriseId, int pageIndex, String userId);

    public void openRedEnvelope(Context context, BirthdayWishesSurprise redEnvelopeItem);
}
