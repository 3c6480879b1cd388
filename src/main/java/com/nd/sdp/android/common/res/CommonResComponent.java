/*
 * Component whose only work is to initialize CommonSkinUtils with the component's context when it
 * is initialized. Its page methods do nothing and return no page, so this component is never a
 * navigation target.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CommonResComponent extends ComponentBase {

    public CommonResComponent() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void onInit() {
        // Runs when the component is initialized, so skin utilities are ready before code that
        // depends on them runs.
        CommonSkinUtils.init(getContext());
    }

    @Override
    public void onDestroy() {
    }
}
