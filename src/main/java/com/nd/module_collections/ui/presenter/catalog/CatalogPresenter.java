package com.nd.module_collections.ui.presenter.catalog;

import com.nd.module_collections.sdk.bean.Catalog;

import java.util.List;

/**
 * Loads and creates the favourites catalogs of a source.
 */
public interface CatalogPresenter {

    /** Loads the catalogs of the source; catalogId is the catalog to start after ("" from the first). */
    void loadCatalogs(String catalogId, String source);

    void createCatalog(Catalog catalog);

    void release();

    interface CatalogView {
        void onRequestFailed();

        void onCatalogsCleared();

        void onRefreshDone();

        void onListEnd();

        void setLoading(boolean isLoading);

        void updateOkButton();

        void onEmptyList();

        void showMessage(int resId);

        void onCatalogsLoaded(List<Catalog> data);

        void onCatalogIdsLoaded(List<String> data);

        void onCatalogAdded(Catalog catalog);

        void onCatalogRemoved(Catalog catalog);
    }
}
