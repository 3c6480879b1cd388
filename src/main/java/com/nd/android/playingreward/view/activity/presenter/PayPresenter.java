/*
 * Starts the background work behind a reward payment and routes the results back to the page.
 * createAwards runs CreateAwardsTask through RewardCommands with a CreateOrderCallback that keeps
 * the award id. startQuery notes the start time and runs QueryOrderTask with a PayStatusCallback.
 * The page stores mOrderId on order success, before any query starts.
 */
package com.nd.android.playingreward.view.activity.presenter;

import android.app.Activity;

import com.nd.android.playingreward.util.RewardCommands;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;

/**
 * Creates the award (its trade order) and, once the payment component reports, polls the order's
 * status: paid only when the trade service says so.
 */
public class PayPresenter {

    PayCallback mCallback;
    public String mOrderId;
    /**
     * Wall-clock start of polling, set only by startQuery; queryPayStatus can run again and again
     * without resetting it.
     */
    long mStartQueryTick;
    private final Activity mActivity;

    public PayPresenter(Activity activity, PayCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void createAwards(AwardInfo info, String awardId) {
        RewardCommands.executeCommand(mActivity, new CreateAwardsTask(this, mActivity, info),
                new CreateOrderCallback(this, awardId), true);
    }

    public void startQuery() {
        mStartQueryTick = System.currentTimeMillis();
        queryPayStatus();
    }

    void queryPayStatus() {
        RewardCommands.executeCommand(mActivity, new QueryOrderTask(this, mActivity), new PayStatusCallback(this), true);
    }

    public interface PayCallback {
        void onCreateOrderSuccess(AwardsPostResultInfo info, String awardId);

        void onCreateOrderFailed(Exception e);

        void onDestroyDialog();

        void onPaySuccess();

        void onPayFail();

        void onPayWaiting();
    }
}
