/*
 * Drives the guard market screen: it loads the user's lottery-ticket and guard-coin balances,
 * checks whether a draw of one or ten guards is affordable, runs the draw and reports the result
 * to an IMarketView. The two balances are cached in mLotteryCount and mGuardCoinCount. loadData
 * fills them once on a background command, and after a successful draw refreshCoin and
 * refreshLottery update them asynchronously. The affordability check reads those cached fields, so
 * until a load or refresh delivers values both are zero.
 */
package com.nd.sdp.android.guard.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardInfoList;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GeneralService;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.util.NetworkUtils;
import com.nd.sdp.android.guard.view.custom.market.IMarketView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

public class GuardMarketPresenter {

    private GuardService mService;
    /**
     * Set to false only when a draw request completes, so loadData keeps showing its progress
     * indicator and its error message until the first draw has finished.
     */
    private boolean mIsFirst = true;
    private IMarketView mView;
    private Context mContext;
    private long mLotteryCount;
    private long mGuardCoinCount;
    private GeneralService mGeneralService;

    /**
     * Blocks overlapping draw requests; it is set before drawGuard is called and cleared in its
     * callback whether the draw succeeded or failed.
     */
    private boolean isLoading = false;


    public GuardMarketPresenter(IMarketView view) {
        mView = view;
        mContext = AppFactory.instance().getApplicationContext();
        mService = new GuardService();
        mGeneralService = new GeneralService();
    }

    /**
     * 加载用户抽奖数量与守护币信息
     */
    public void loadData() {
        if (mIsFirst) {
            mView.showLoadProgress();
        }
        // The command body runs the blocking lottery count and money refresh and writes both
        // results straight into the fields; onSuccess then reads those fields rather than the
        // Boolean result.
        RequestCommand<Boolean> command = new RequestCommand<Boolean>() {

            @Override
            public Boolean execute() throws Exception {
                mLotteryCount = mGeneralService.getLotteryCount();
                MyMoneyProvider.getInstant().refreshMyMoney();
                mGuardCoinCount = MyMoneyProvider.getInstant().getMyMoney();
                return true;
            }
        };

        command.post(new CommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                mView.hideLoadProgress();

                mView.setLotteryCount(mLotteryCount);
                mView.setGuardCoinCount(mGuardCoinCount);
            }

            @Override
            public void onFail(Exception e) {
                // Once a draw has completed, failures are ignored silently and the balances
                // already shown stay on screen.
                if (mIsFirst) {
                    mView.hideLoadProgress();
                    mView.showMsg(GuardErrorHelper.getExceptionErrorMsg(mContext, e));
                }
            }
        });
    }

    /**
     * 抽取守护信息逻辑
     *
     * @param count 1：抽取1个，10：抽取10个
     */
    public void doDrawGuard(final int count) {
        if (mView == null) {
            return;
        }
        // 网络检测
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.showMsg(mContext.getString(R.string.guard_error_get_user_activity_status));
            return;
        }

        // 守护币 或者 抽奖券 是否满足条件
        if (!isValidDrawByLotteryAndCoin(count)) {
            mView.showMsg(mContext.getString(R.string.guard_draw_no_coin_and_lottery));
            return;
        }

        // This check comes after the network and balance checks, so a tap during a draw in
        // progress still shows those messages if they apply, but is otherwise dropped without
        // feedback.
        if (isLoading) {
            return;
        }

        isLoading = true;

        mView.showDrawProgress();

        // 过滤不满足条件之后，执行请求接口
        mService.drawGuard(count, new IRequestCallback<GuardInfoList>() {
            @Override
            public void onCompleted(boolean isSuccess, GuardInfoList data, DaoException exception) {

                mIsFirst = false;

                isLoading = false;

                if (!isSuccess) {
                    // Any count other than 1 is routed to the ten-draw callback.
                    if (count == 1) {
                        mView.onDrawOneGuardResult(isSuccess, null, GuardErrorHelper.getDaoExceptionErrMsg(mContext, exception));
                    } else {
                        mView.onDrawTenGuardResult(isSuccess, null, GuardErrorHelper.getDaoExceptionErrMsg(mContext, exception));
                    }
                    mView.hideDrawProgress();
                } else {
                    if (count == 1) {
                        // The first item of the returned list is taken as the single drawn guard.
                        mView.onDrawOneGuardResult(isSuccess, data.getItems().get(0), null);
                    } else {
                        mView.onDrawTenGuardResult(isSuccess, data.getItems(), null);
                    }
                    mView.hideDrawProgress();
                    //更新相关信息
                    refreshCoin();
                    refreshLottery();
                }

            }
        });
    }

    /**
     * 刷新抽奖券
     */
    public void refreshLottery() {
        mGeneralService.getLotteryCount(new IRequestCallback<Integer>() {
            @Override
            public void onCompleted(boolean isSuccess, Integer data, DaoException exception) {
                // A failed or empty refresh keeps the old cached count and leaves the view
                // unchanged.
                if (isSuccess && data != null) {
                    mLotteryCount = data;
                    mView.setLotteryCount(mLotteryCount);
                }
            }
        });
    }

    /**
     * 刷新守护币
     */
    public void refreshCoin() {
        MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
            @Override
            public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                if (isSuccess && data != null) {
                    mGuardCoinCount = data;
                    mView.setGuardCoinCount(mGuardCoinCount);
                }
            }
        });
    }

    /**
     * 判断抽奖券 和 守护币 是否满足 & 逻辑
     *
     * @param count 1：抽取1个守护，10：抽取10个
     * @return [true：合法，false:不合法]
     */
    private boolean isValidDrawByLotteryAndCoin(int count) {

        long totalCount;

        // Tickets are checked first, and enough tickets allow the draw whatever the coin balance.
        // Otherwise a single draw needs 2000 coins, and a ten-draw needs 20000 coins or a mix of
        // tickets and coins. For example, count 1 with 0 tickets and 1500 coins falls through to
        // false.
        if (mLotteryCount >= count) {
            return true;
        } else {
            if (count == 1 && mGuardCoinCount >= 2000) {
                return true;
            } else if (count == 10) {
                // 剩余 守护币 和 抽奖券 足够抽10次
                if (mGuardCoinCount >= 20000) {
                    return true;
                } else {
                    // Coins count at one draw per 2000. Example: 3 tickets + 14000 coins gives
                    // 3 + 7 = 10, which passes; 3 + 12000 coins gives 9, which fails.
                    totalCount = mLotteryCount + mGuardCoinCount / Constant.GUARD_DRAW_ONE_GOLD;
                    if (totalCount >= 10) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached for a single draw without enough coins, and for any count other than 1 or 10
        // that tickets cannot cover.
        return false;
    }
}
