/*
 * Entry point of the favourites component: goPageForResult reads the page name and query
 * parameters of a page URI and starts the catalog picker activity. It either picks a catalog for a
 * new item or moves existing favourites, and in both cases the result goes back under the
 * listener's request code.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Favourites: opens the catalog picker for a result, to add an item (collections_select_catalog:
 * owner, source, param_json) or to move favourites (collections_move_catalog: owner, source,
 * catalog_id, ids comma-separated).
 */
public class CollectionsComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        // Without a URI, a listener or an activity there is nowhere to start from or return to, so
        // the call is ignored silently.
        if (pageUri == null || listener == null || listener.getActivityContext() == null) {
            return;
        }
        Activity activity = listener.getActivityContext();
        Map<String, String> params = pageUri.getParam();
        String owner = params.get("owner");
        String source = params.get("source");
        // Page names match case-insensitively, and any other name does nothing.
        if ("collections_select_catalog".equalsIgnoreCase(pageUri.getPageName())) {
            CollectionsSelectCatalogDialogActivity.startSelect(owner, source, pageUri.getParamHaveURLDecoder("param_json"), activity,
                    listener.getRequestCode());
        } else if ("collections_move_catalog".equalsIgnoreCase(pageUri.getPageName())) {
            String ids = params.get("ids");
            // A missing or empty ids value becomes an empty list. Otherwise the value is split on
            // commas as is, so "a,,b" yields an empty middle id and any spaces are kept.
            ArrayList<String> idList = TextUtils.isEmpty(ids) ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(ids.split(",")));
            CollectionsSelectCatalogDialogActivity.startMove(owner, source, params.get("catalog_id"), idList, activity,
                    listener.getRequestCode());
        }
    }
}
