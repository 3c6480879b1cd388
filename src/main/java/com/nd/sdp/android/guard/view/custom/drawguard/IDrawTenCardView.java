/*
 * Setters that fill one card with a guard user, a count of would-be buyers and a photo URI.
 */
package com.nd.sdp.android.guard.view.custom.drawguard;

import com.nd.sdp.android.guard.entity.GuardUser;

/**
 * 翻牌正面接口
 */
public interface IDrawTenCardView {

    void setGuardUser(GuardUser user);

    void setWantToBuyersCount(int count);

    void setImagePhotoUri(String uri);
}
