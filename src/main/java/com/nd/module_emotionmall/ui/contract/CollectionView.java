package com.nd.module_emotionmall.ui.contract;

import android.content.Context;

import java.util.List;

/**
 * The favourite emotions: presenter (load, delete) and its view.
 */
public interface CollectionView {

    void unsubscribe();

    void loadFavoriteEmotions(Context context);

    void deleteEmotions(Context context, List<String> codes);

    interface CollectionViewCallback {
        void showEmotions(List<String> emotionCodes);

        void showError(String message);

        void onDeleted(List<String> codes);
    }
}
