// Stand-in: the payment-channel picker: one radio button per channel (the e-money, Alipay and
// WeChat channels, and the default one the caller names), the e-money one showing its coin price.
// It only picks a channel; paying is done elsewhere.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PayChannelSelector {

    public static final String CHANNEL_EMONEY = "CHANNEL_EMONEY";

    private final RadioGroup mGroup;
    private final List<String> mChannels = new ArrayList<>(Arrays.asList(CHANNEL_EMONEY, "CHANNEL_ALIPAY",
            "CHANNEL_WECHAT"));
    private PayChannelChangeListener mListener;
    private String mChannel;
    private int mPriceNdCoin;

    PayChannelSelector(Context context) {
        mGroup = new RadioGroup(context);
        mGroup.setOrientation(RadioGroup.VERTICAL);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId < 0 || checkedId >= mChannels.size()) {
                    return;
                }
                String channel = mChannels.get(checkedId);
                if (!channel.equals(mChannel)) {
                    mChannel = channel;
                    if (mListener != null) {
                        mListener.onPayChannelChange(channel);
                    }
                }
            }
        });
        rebuild();
    }

    private void rebuild() {
        mGroup.removeAllViews();
        for (int i = 0; i < mChannels.size(); i++) {
            RadioButton button = new RadioButton(mGroup.getContext());
            button.setId(i);
            String channel = mChannels.get(i);
            button.setText(CHANNEL_EMONEY.equals(channel) ? channel + " " + mPriceNdCoin : channel);
            mGroup.addView(button);
        }
        int index = mChannel == null ? -1 : mChannels.indexOf(mChannel);
        if (index >= 0) {
            ((RadioButton) mGroup.getChildAt(index)).setChecked(true);
        }
    }

    public View getView() {
        return mGroup;
    }

    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        mListener = listener;
    }

    /** Reads the "payment_channel" entry as the channel chosen at first. */
    public void setPayChannelParam(Map<String, ?> params) {
        Object channel = params == null ? null : params.get("payment_channel");
        if (channel != null && !String.valueOf(channel).isEmpty()) {
            mChannel = String.valueOf(channel);
            if (!mChannels.contains(mChannel)) {
                mChannels.add(mChannel);
            }
        }
        rebuild();
    }

    public void setPriceNdCoin(int price) {
        mPriceNdCoin = price;
        rebuild();
    }

    public String getPayChannel() {
        return mChannel;
    }
}
