package com.nd.sdp.star.wallet.module.event;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;

/** Posted by a coin card's button with the card's balance item. */
public class WalletWithdrawEvent {

    private final EmoneyBalanceItem item;

    public WalletWithdrawEvent(EmoneyBalanceItem item) {
        this.item = item;
    }

    public EmoneyBalanceItem getItem() {
        return item;
    }
}
