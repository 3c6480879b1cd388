/*
 * Fills the card list from one balance query and answers two EventBus events. A withdraw event
 * opens WalletWithDrawActivity. A charge event carries a balance item whose code drives a chain of
 * steps: goods query, picker dialog, order creation, then WalletPayChannelSelectActivity. Both
 * receivers live in fields, are registered in onCreate and are unregistered in onDestroy. Each
 * failed request ends in handleHttpError's toast.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.impl.WalletServerImpl;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletChargeEvent;
import com.nd.sdp.star.wallet.module.event.WalletWithdrawEvent;
import com.nd.sdp.star.wallet.module.widget.WalletConfigableCoinItemView;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/**
 * The wallet's main page: one coin card per currency balance; a card's withdraw button opens the
 * withdrawal. Its charge button lists the currency's goods (good/list/{code}); the good picked
 * becomes a charge order (sdkpay), paid on the channel page through the payment component.
 */
public class WalletConfigAbleMainActivity extends BaseActivity {

    /**
     * Holds one WalletConfigableCoinItemView per balance item; showCards clears it before each
     * fill.
     */
    private LinearLayout cardList;

    /**
     * Ignores the event's name and payload and always opens the withdrawal screen.
     */
    private final EventReceiver<Object> withdrawReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String name, Object data) {
            startActivity(new Intent(WalletConfigAbleMainActivity.this, WalletWithDrawActivity.class));
        }
    };

    private final EventReceiver<Object> chargeReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String name, Object data) {
            // The payload must be a WalletChargeEvent; any other type throws ClassCastException
            // here.
            charge(((WalletChargeEvent) data).getItem().getCode());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main);
        setToolbarTitle(R.string.module_wallet_title);
        setupToolbar();
        cardList = (LinearLayout) findView(R.id.module_wallet_coin_list);
        // The same receiver instances are handed to unregisterReceiver in onDestroy, which is why
        // they are fields rather than inline objects.
        EventBus.registerReceiver(withdrawReceiver, WalletConstants.WALLET_EVENT_WIDTHDRAW);
        EventBus.registerReceiver(chargeReceiver, WalletConstants.WALLET_EVENT_CHARGE);
        new WalletServerImpl(this, false).queryEmoneyBalance(new WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                // A null result still reaches showCards, which clears the list and shows no cards.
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
            // Each card is given the screen width in pixels, read again for every card.
            WalletConfigableCoinItemView card = new WalletConfigableCoinItemView(this, getResources().getDisplayMetrics().widthPixels);
            card.setData(i, items[i], true);
            cardList.addView(card);
        }
    }

    private void charge(final String code) {
        final WalletServerImpl server = new WalletServerImpl(this, false);
        // Asks for page 1 with 20 rows for this currency code, so the picker offers at most that
        // first page.
        server.getAllGoods(1, 20, code, new WalletHttpCallback<ModuleWalletAllGoodsInfo>() {
            @Override
            public void onHttpSuccess(final ModuleWalletAllGoodsInfo goods) {
                // No goods, or a null list, shows neither a dialog nor a message.
                if (goods == null || goods.getItems() == null) {
                    return;
                }
                String[] names = new String[goods.getItems().size()];
                for (int i = 0; i < names.length; i++) {
                    // Each good is a map; a missing "name" shows as the text null through
                    // String.valueOf.
                    names[i] = String.valueOf(goods.getItems().get(i).get("name"));
                }
                new AlertDialog.Builder(WalletConfigAbleMainActivity.this).setTitle(R.string.module_wallet_charge)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's index, so it points back to the same
                                // good whose name was listed. The same server instance creates the
                                // order.
                                createChargeOrder(server, String.valueOf(goods.getItems().get(which).get("good_id")), code);
                            }
                        }).show();
            }

            @Override
            public void onHttpFail(Exception e) {
                handleHttpError(e);
            }
        });
    }

    private void createChargeOrder(WalletServerImpl server, String goodId, String code) {
        server.createOrder(new CreateOrderRequestBean(goodId, code), new WalletHttpCallback<WalletChargeOrderResultInfo>() {
            @Override
            public void onHttpSuccess(WalletChargeOrderResultInfo order) {
                // The channel page reads these three extras to ask the payment component which
                // channels fit. Since no notify id is passed, the wallet's component id also
                // becomes the target of the pay answer.
                Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletPayChannelSelectActivity.class);
                intent.putExtra("source_component_id", "com.nd.sdp.component.wallet");
                intent.putExtra("order_id", order.getOrderId());
                intent.putExtra("payment_channel", "CHANNEL_CASH");
                startActivity(intent);
            }

            @Override
            public void onHttpFail(Exception e) {
                handleHttpError(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        EventBus.unregisterReceiver(withdrawReceiver);
        EventBus.unregisterReceiver(chargeReceiver);
        super.onDestroy();
    }
}
