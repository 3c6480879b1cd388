package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

/** The e-money payment of a consume order, signed with the server's dynamic key. */
public class PayOrderParam {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("password")
    private String password;
    @JsonProperty("sign")
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** MD5 of uid, order id, password and the dynamic key, in that order. */
    public String getMd5str(String dynamicKey) {
        return MD5.getMD5(uid + order_id + password + dynamicKey);
    }
}
