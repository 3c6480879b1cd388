package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * One emotion shown large: its package, forwarding it to a chat, adding it to the favourites.
 */
public interface EmotionPresenter {

    void loadPackageInfo(String packageId);

    void transpondEmotion(String emotionCode, String emotionId);

    void collectEmotion(String emotionCode);

    void unsubscribe();

    interface EmotionShowView {
        void showToast(int resId);

        void showToast(String msg);

        void showEmotionInfo(Package p);

        void showLoading();

        void hideLoading();

        Context getContext();
    }
}
