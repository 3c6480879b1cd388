package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletWithdrawEvent;
import com.nd.sdp.star.wallet.module.widget.WalletConfigableCoinItemView;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/** The wallet's main page: one coin card per currency balance; a card's withdraw button opens the withdrawal. */
public class WalletConfigAbleMainActivity extends BaseActivity {

    private LinearLayout cardList;

    private final EventReceiver<Object> withdrawReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String name, Object data) {
            startActivity(new Intent(WalletConfigAbleMainActivity.this, WalletWithDrawActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main);
        setToolbarTitle(R.string.module_wallet_title);
        setupToolbar();
        cardList = (LinearLayout) findView(R.id.module_wallet_coin_list);
        EventBus.registerReceiver(withdrawReceiver, WalletConstants.WALLET_EVENT_WIDTHDRAW);
        new WalletServerImpl(this, false).queryEmoneyBalance(new WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                showCards(result == null ? null : result.getItems());
            }

            @Override
            public void onHttpFail(Exception e) {
                handleHttpError(e);
            }
        });
    }

    private void showCards(EmoneyBalanceItem[] items) {
        cardList.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            WalletConfigableCoinItemView card = new WalletConfigableCoinItemView(this, getResources().getDisplayMetrics().widthPixels);
            card.setData(i, items[i], true);
            cardList.addView(card);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(withdrawReceiver);
        super.onDestroy();
    }
}
