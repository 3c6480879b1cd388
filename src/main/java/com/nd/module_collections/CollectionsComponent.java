package com.nd.module_collections;

import android.content.Context;

import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The favourites component. Its page "select_catalog" opens the catalog picker
 * (params key_from, key_source, key_param_json, key_catalog_id, key_action).
 */
public class CollectionsComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.social.collection";

    public CollectionsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("select_catalog".equals(pageUri.getPageName())) {
            return new PageWrapper(CollectionsSelectCatalogDialogActivity.class.getName(), pageUri);
        }
        return null;
    }
}
