// Stand-in: the pay-channel view library's chooser. A plain stand-in: it offers the channels named
// in its "payment_channel" parameter (comma-separated), the first chosen, and shows the e-money
// price on the e-money row.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

public class PayChannelSelector {

    private final RadioGroup mGroup;
    private PayChannelChangeListener mListener;
    private String[] mChannels = new String[0];
    private int mPriceNdCoin;

    PayChannelSelector(Context context) {
        mGroup = new RadioGroup(context);
        mGroup.setOrientation(RadioGroup.VERTICAL);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mListener != null) {
                    mListener.onPayChannelChange(getPayChannel());
                }
            }
        });
    }

    public View getView() {
        return mGroup;
    }

    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        mListener = listener;
    }

    public void setPayChannelParam(Map<String, ?> params) {
        Object channels = params == null ? null : params.get("payment_channel");
        mChannels = channels == null || channels.toString().isEmpty() ? new String[0] : channels.toString().split(",");
        mGroup.removeAllViews();
        for (int i = 0; i < mChannels.length; i++) {
            RadioButton button = new RadioButton(mGroup.getContext());
            button.setId(i + 1);
            mGroup.addView(button);
        }
        showTexts();
        if (mChannels.length > 0) {
            mGroup.check(1);
        }
    }

    public void setPriceNdCoin(int price) {
        mPriceNdCoin = price;
        showTexts();
    }

    /** The chosen channel; null when none. */
    public String getPayChannel() {
        int index = mGroup.getCheckedRadioButtonId() - 1;
        return index >= 0 && index < mChannels.length ? mChannels[index] : null;
    }

    private void showTexts() {
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            String channel = mChannels[i];
            ((RadioButton) mGroup.getChildAt(i)).setText("CHANNEL_EMONEY".equals(channel) && mPriceNdCoin > 0
                    ? channel + " (" + mPriceNdCoin + ")" : channel);
        }
    }
}
