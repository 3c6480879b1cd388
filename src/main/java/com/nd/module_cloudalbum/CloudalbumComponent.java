/*
 * Component entry that maps page names to activities. cloudalbum_test_main goes to MainActivity
 * and cloudalbum_album_page goes to CloudalbumPhotoListActivity, each wrapped with the incoming
 * PageUri.
 */
package com.nd.module_cloudalbum;

import android.content.Context;

import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The cloud album component: its menu screen (page cloudalbum_test_main) and the album page
 * (cloudalbum_album_page?u=&album_id=).
 */
public class CloudalbumComponent extends ComponentBase {

    public CloudalbumComponent() {
        // The condition unboxes to false, so the print never runs; the statement only refers to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("cloudalbum_test_main".equals(pageUri.getPageName())) {
            return new PageWrapper(MainActivity.class.getName(), pageUri);
        }
        if ("cloudalbum_album_page".equals(pageUri.getPageName())) {
            return new PageWrapper(CloudalbumPhotoListActivity.class.getName(), pageUri);
        }
        // Any other page name returns null.
        return null;
    }
}
