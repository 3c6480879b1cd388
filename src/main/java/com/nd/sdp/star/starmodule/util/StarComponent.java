package com.nd.sdp.star.starmodule.util;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Base of the star-module components: opens a page the subclass offers (getPage) by starting its
 * activity; no page for results, nothing to release.
 */
public abstract class StarComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper != null) {
            android.content.Intent intent = wrapper.getIntent() != null ? wrapper.getIntent() : new android.content.Intent();
            intent.setClassName(context, wrapper.getClassName());
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public void onDestroy() {
    }
}
