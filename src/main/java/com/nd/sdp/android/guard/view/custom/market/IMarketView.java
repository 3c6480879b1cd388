/*
 * Calls that update the market screen. They show or hide load and draw progress, set ticket and
 * coin counts, and show a message. They also deliver the result of a single or ten-time draw with
 * the guards obtained.
 */
package com.nd.sdp.android.guard.view.custom.market;

import com.nd.sdp.android.guard.entity.GuardInfo;

import java.util.List;

public interface IMarketView {

    //展示抽取彩券view
    public void showLoadProgress();

    public void hideLoadProgress();

    //获取彩券信息
    public void setLotteryCount(long count);

    //获取金币信息
    public void setGuardCoinCount(long coins);

    //显示消息
    public void showMsg(String message);

    //展示抽取动画
    public void showDrawProgress();

    public void hideDrawProgress();

    //获取抽单次卫士结果
    public void onDrawOneGuardResult(boolean isSuccess, GuardInfo guardInfo, String message);

    //获取抽10次卫士结果
    public void onDrawTenGuardResult(boolean isSuccess,List<GuardInfo> guardInfos,String message);
}
