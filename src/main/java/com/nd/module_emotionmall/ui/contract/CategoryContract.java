package com.nd.module_emotionmall.ui.contract;

import android.content.Context;

import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

/**
 * The mall's categories: presenter and view.
 */
public interface CategoryContract {

    void unsubscribe();

    void loadCategories(String key, int page, int pageSize);

    interface View2 {
        Context getContext();

        void showCategories(ResultGetCategories data);

        void showError(String message);
    }
}
