package com.nd.sdp.android.gaming.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The barrier (闯关) component. It has no page of its own here; its calls are in NetApi.
 */
public class GamingComponent extends ComponentBase {

    @Override
    public void onInit() {
    }
}
