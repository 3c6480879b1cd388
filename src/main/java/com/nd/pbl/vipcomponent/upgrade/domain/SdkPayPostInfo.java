/*
 * Request body for a payment call, mapped to JSON by Jackson. Each field is tied by @JsonProperty
 * to a snake_case key, and getters and setters give bean-style access. pay_source starts at 2 and
 * has no setter. Every other field starts empty until the caller fills it.
 */
package com.nd.pbl.vipcomponent.upgrade.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class SdkPayPostInfo {

    /**
     * A primitive int, so a pay_way that is never set stays 0, never null.
     */
    @JsonProperty("pay_way")
    private int pay_way;

    //默认值2
    @JsonProperty("pay_source")
    private int pay_source = 2;

    //支付通道
    @JsonProperty("channel")
    private String channel;

    // 用户id
    @JsonProperty("uid")
    private String uid;
    //商品id
    @JsonProperty("good_id")
    private String good_id;

    //购买种类
    @JsonProperty("upgrade_method")
    private String upgrade_method;

    //电子签名
    @JsonProperty("sign")
    private String sign;

    @JsonProperty("net_pay")
    private String net_pay;

    //捐赠对象的uid
    @JsonProperty("dest_uid")
    private String dest_uid;

    @JsonProperty("client_ip")
    private String client_ip;

    @JsonProperty("message")
    private String message;

    /**
     * Leaves every field at its Java default except pay_source, which its initializer sets to 2.
     */
    public SdkPayPostInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    /**
     * Has no matching setter, so code can only read the 2. Jackson may still write the annotated
     * field when it reads JSON into this class.
     */
    public int getPay_source() {
        return pay_source;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getUpgrade_method() {
        return upgrade_method;
    }

    public void setUpgrade_method(String upgrade_method) {
        this.upgrade_method = upgrade_method;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNet_pay() {
        return net_pay;
    }

    public void setNet_pay(String net_pay) {
        this.net_pay = net_pay;
    }

    public String getDest_uid() {
        return dest_uid;
    }

    public void setDest_uid(String dest_uid) {
        this.dest_uid = dest_uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
