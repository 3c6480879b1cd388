package com.nd.module_emotionmall.ui.presenter;

import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.List;

/**
 * Loads the mall's packages of a category page by page, their ownership marked.
 */
public interface MainListPresenter {

    void loadPackages(int offset, String categoryId);

    void release();

    interface MainListView {
        void onPackagesLoaded(List<Package> result);

        void onLoadFailed();

        void showToast(String msg);
    }
}
