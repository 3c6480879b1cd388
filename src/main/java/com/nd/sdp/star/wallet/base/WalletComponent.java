package com.nd.sdp.star.wallet.base;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The wallet component. Its pages and providers are not in the build yet; it is created at the
 * start so the parts that pay with the wallet's money find it.
 */
public class WalletComponent extends ComponentBase {

    public WalletComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }
}
