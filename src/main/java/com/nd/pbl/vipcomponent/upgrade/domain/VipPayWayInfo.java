/*
 * Response that describes the payment options: a coin amount with its name, and the list of
 * payment channels read from the JSON key "data". Each channel is a nested PayWay holding a
 * channel id, a display name, and two icon references, one for when the channel can be picked and
 * one for when it cannot. Jackson fills both classes through their annotated fields and
 * no-argument constructors.
 */
package com.nd.pbl.vipcomponent.upgrade.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class VipPayWayInfo {

    /**
     * A primitive int, so it reads 0 when the key is missing from the JSON.
     */
    @JsonProperty("coin")
    private int coin;

    @JsonProperty("coinName")
    private String coinName;

    /**
     * The key "data" maps to this array. If the key is absent the array stays null, so callers
     * must check for null before they loop over it.
     */
    @JsonProperty("data")
    private PayWay[] payWays;

    public VipPayWayInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    /**
     * Returns the array the object holds, so changing its items changes this object too.
     */
    public PayWay[] getPayWays() {
        return payWays;
    }

    public void setPayWays(PayWay[] payWays) {
        this.payWays = payWays;
    }

    /**
     * Static nested, so Jackson can build it without an enclosing VipPayWayInfo instance.
     */
    public static class PayWay {

        @JsonProperty("payment_channel")
        private String payment_channel;

        @JsonProperty("channel_name")
        private String channel_name;

        //可选时的支付方式图标
        @JsonProperty("channel_pic_enable")
        private String channel_pic_enable;

        //不可选时的支付方式图标
        @JsonProperty("channel_pic_disable")
        private String channel_pic_disable;

        public PayWay() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getPayment_channel() {
            return payment_channel;
        }

        public void setPayment_channel(String payment_channel) {
            this.payment_channel = payment_channel;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_pic_enable() {
            return channel_pic_enable;
        }

        public void setChannel_pic_enable(String channel_pic_enable) {
            this.channel_pic_enable = channel_pic_enable;
        }

        public String getChannel_pic_disable() {
            return channel_pic_disable;
        }

        public void setChannel_pic_disable(String channel_pic_disable) {
            this.channel_pic_disable = channel_pic_disable;
        }
    }
}
