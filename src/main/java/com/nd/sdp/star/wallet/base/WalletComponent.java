package com.nd.sdp.star.wallet.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawActivity;
import com.nd.sdp.star.wallet.provider.CoinBalanceProvider;
import com.nd.sdp.star.wallet.provider.CurrencyBalanceProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The wallet component: its coin and currency-balance providers, its main page ("wallet", the coin
 * cards) and the withdrawal ("withdraw"). E-money payments come from the payment component.
 */
public class WalletComponent extends ComponentBase {

    public WalletComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        dataCenter.addKvDataProvider(new CoinBalanceProvider(getContext()));
        dataCenter.addKvDataProvider(new CurrencyBalanceProvider(getContext()));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("wallet".equals(pageUri.getPageName())) {
            return new PageWrapper(WalletConfigAbleMainActivity.class.getName(), pageUri);
        }
        if ("withdraw".equals(pageUri.getPageName())) {
            return new PageWrapper(WalletWithDrawActivity.class.getName(), pageUri);
        }
        return null;
    }
}
