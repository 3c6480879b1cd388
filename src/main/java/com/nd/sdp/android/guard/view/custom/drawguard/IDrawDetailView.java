/*
 * Calls that fill the draw detail screen. They supply item info, a user, would-be buyers with
 * their total count, and a photo URI. They also show and hide progress and report the success or
 * failure of setting or cancelling the optimal guard for a user id.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import com.nd.sdp.android.guard.entity.BuyInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.GuardUser;

import java.util.List;

public interface IDrawDetailView {

    void setPBLInfo(GuardPBLInfo pblInfo);

    void setUser(GuardUser user);

    void setWantToBuyUsers(List<BuyInfo> buyInfos, int totalCount);

    void showOptimalGuardOptionProgress(String message);

    void hideOptimalGuardOptionProgress();

    void onSetOptimalGuardResult(long userId, boolean isSuccess, String msg);

    void onCancelOptimalGuardResult(long userId, boolean isSuccess, String msg);

    void setWantBuyUsers(List<GuardUser> users);

    void setImagePhotoUri(String itemPhotoUri);
}
