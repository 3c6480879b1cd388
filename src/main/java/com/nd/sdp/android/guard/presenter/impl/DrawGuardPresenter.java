/*
 * Draws one guard card through GuardService and reports the result to IDrawGuardView, with a
 * progress indicator shown before the request and hidden when it returns. On success it also tells
 * the service that the draw task is finished. If that call succeeds, it asks MyMoneyProvider to
 * refresh the user's money and only logs the new amount. The view gets the drawn card right away
 * and doesn't wait for the task or money calls.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.view.IDrawGuardView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

public class DrawGuardPresenter {

    private IDrawGuardView mView;
    private Context mContext;
    private GuardService mService;

    public DrawGuardPresenter(IDrawGuardView view) {
        mContext = AppFactory.instance().getApplicationContext();

        mView = view;

        mService = new GuardService();
    }

    /**
     * Does nothing at all when no view was given, not even the request.
     */
    public void doDrawGuard() {
        if (mView != null) {
            mView.showDrawProgress();
            mService.drawGuard(1, new IRequestCallback<GuardInfoList>() {
                @Override
                public void onCompleted(boolean success, GuardInfoList info, DaoException e) {
                    mView.hideDrawProgress();
                    if (!success) {
                        // On failure the view gets a readable message built from the DaoException
                        // and no card.
                        String msg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, e);
                        mView.onDrawGuardResult(success, null, msg);
                    } else {
                        //完成抽护体任务，刷新金钱
                        mService.finishDrawGuardTask(new IRequestCallback() {

                            @Override
                            public void onCompleted(boolean success, Object o, DaoException e) {
                                if (success) {
                                    MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
                                        @Override
                                        public void onCompleted(boolean success, Long money, DaoException e) {
                                            Log.i("MyMoneyProvider", "money1:" + money);
                                        }
                                    });
                                }
                            }
                        });
                        // Runs right after finishDrawGuardTask is started, not when it returns.
                        // Here success is the outer flag, always true in this branch, and the card
                        // is the first item, so a successful response must hold at least one item.
                        mView.onDrawGuardResult(success, info.getItems().get(0), null);
                    }
                }
            });
        }
    }
}
