package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;

import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.List;

/**
 * The package detail's presenter (loads the package and its emotion codes) and its page.
 */
public interface EmotionDetailView {

    void loadPackage(String packageId);

    void loadItems(String packageId);

    void destroy();

    interface EmotionDetailViewCallback {
        void onPackageLoaded(Package pkg);

        void onItemsLoaded(List<String> data);

        void onEmotionsLoaded();

        void onError(String errorCode);

        void onShowPackage(String message);

        void onRetry();

        Context getContext();
    }
}
