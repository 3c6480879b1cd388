package com.nd.pbl.vipcomponent.base;

import com.nd.pbl.vipcomponent.base.provider.VipIconProvider;
import com.nd.pbl.vipcomponent.base.provider.VipProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The VIP component: the grade and grade-icon providers.
 */
public class VipComponent extends ComponentBase {

    public VipComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppFactory.instance().getDataCenter().addKvDataProvider(new VipProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new VipIconProvider());
    }
}
