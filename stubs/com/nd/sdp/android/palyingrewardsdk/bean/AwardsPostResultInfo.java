// Stand-in: the playing-reward SDK's answer to a created award: its trade order and the
// parameters the payment component is asked to pay with.
package com.nd.sdp.android.palyingrewardsdk.bean;

public class AwardsPostResultInfo {
    private String orderId;
    private String payParams;

    public AwardsPostResultInfo(String orderId, String payParams) {
        this.orderId = orderId;
        this.payParams = payParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayParams() {
        return payParams;
    }
}
