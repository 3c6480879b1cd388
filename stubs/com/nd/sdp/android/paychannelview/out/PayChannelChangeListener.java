// Stand-in: the pay-channel view library's listener, told the channel the user picked.
package com.nd.sdp.android.paychannelview.out;

public interface PayChannelChangeListener {
    void onPayChannelChange(String channel);
}
