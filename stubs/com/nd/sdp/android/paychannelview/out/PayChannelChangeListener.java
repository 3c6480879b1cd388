// Stand-in: told when the user picks another payment channel.
package com.nd.sdp.android.paychannelview.out;

public interface PayChannelChangeListener {

    void onPayChannelChange(String channel);
}
