package com.nd.sdp.android.guard.view.adapter.listener;

import com.nd.sdp.android.guard.entity.GuardInfo;

/**
 * What a big-card page asks of the screen that shows it.
 */
public interface GuardsInfoPageListener {
    /** Sets the card as the best guard, or cancels that. */
    void setOrCancelBest(GuardInfo info);

    /** Starts a transfer of the card, or cancels its open order. */
    void createOrCancelOrder(GuardInfo info);

    /** Opens the upgrade dialog of the card. */
    void update(GuardInfo info);

    /** The list behind the pages was reloaded with this many cards. */
    void onReload(int totalSize);
}
