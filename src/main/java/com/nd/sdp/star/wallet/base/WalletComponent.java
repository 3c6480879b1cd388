package com.nd.sdp.star.wallet.base;

import android.content.Context;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawActivity;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.provider.CoinBalanceProvider;
import com.nd.sdp.star.wallet.provider.CurrencyBalanceProvider;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.List;

/**
 * The wallet component: its coin and currency-balance providers, its main page ("wallet", the coin
 * cards), the withdrawal ("withdraw") and the balance view (event wallet_event_balance_view).
 * E-money payments come from the payment component.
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
        AppFactory.instance().registerEvent(getContext(), "wallet_event_balance_view", getId(), "balanceView", true);
    }

    /**
     * The balance view other components show (the shop's goods list): with "code" (currency codes)
     * a new view of the user's balance in each, given back under "view"; with "view" that view
     * read again. The balances come from the wallet server.
     */
    public MapScriptable balanceView(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object given = param.get("view");
        final TextView view = given instanceof TextView ? (TextView) given : new TextView(context);
        if (given == null) {
            view.setTag(param.get("code"));
            result.put("view", view);
        }
        new WalletServerImpl(context, false).queryEmoneyBalance(new WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo info) {
                StringBuilder text = new StringBuilder();
                for (EmoneyBalanceItem item : info.getItems() == null ? new EmoneyBalanceItem[0] : info.getItems()) {
                    if (((List<?>) view.getTag()).contains(item.getCode())) {
                        text.append(text.length() == 0 ? "" : "  ").append(item.getName()).append(' ').append(item.getBalance());
                    }
                }
                view.setText(text);
            }

            @Override
            public void onHttpFail(Exception e) {
            }
        });
        return result;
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
