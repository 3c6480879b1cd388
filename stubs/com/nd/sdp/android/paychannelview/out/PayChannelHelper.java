// Stand-in: the pay-channel view library's factory.
package com.nd.sdp.android.paychannelview.out;

import android.app.Activity;

public final class PayChannelHelper {

    private PayChannelHelper() {
    }

    public static PayChannelSelector createSelector(Activity activity, int style) {
        return new PayChannelSelector(activity);
    }
}
