/*
 * Jackson model of the reply to a friend-pay request: a code and message, plus a detail block
 * whose pay_uid is read through getPayedUid.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PaymentSendFriendPayResult {

    
    @JsonProperty("code")
    private String mstrCode;
    
    @JsonProperty("message")
    private String mstrMsg;
    
    /**
     * Null when the reply has no detail object, so getDetail().getPayedUid() needs a null check
     * first.
     */
    @JsonProperty("detail")
    private Detail detail;

    public String getCode() {
        return mstrCode;
    }

    public String getMsg() {
        return mstrMsg;
    }

    public Detail getDetail()
    {
        return detail;
    }

    public PaymentSendFriendPayResult() {
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
    
    public static class Detail
    {
        @JsonProperty("pay_uid")
        private String mstrPayedUid;
        
        public Detail() {
        	if (Boolean.FALSE) {
        		System.out.println(Hack.class);
        	}
        }
    
    	public String getPayedUid() {
    		return mstrPayedUid;
    	}
    }
}
