// Stand-in: makes payment-channel pickers (the style makes no difference here).
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;

public final class PayChannelHelper {

    private PayChannelHelper() {
    }

    public static PayChannelSelector createSelector(Context context, int style) {
        return new PayChannelSelector(context);
    }
}
