/*
 * Envelope returned by the V2 status query: a string code that PaymentFriendPay compares with
 * literal codes, a message, and a data block in the QueryOrderStatusResultInfo shape, which may be
 * null.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryOrderStatusResultInfoV2{
    

	
    @JsonProperty("code")
    private String mstrCode;
    
    @JsonProperty("msg")
    private String mstrMsg;
    
    @JsonProperty("data")
    private QueryOrderStatusResultInfo mStatusInfo;

    public QueryOrderStatusResultInfoV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMsg() {
        return mstrMsg;
    }
    
    public String getStatusCode()
    {
    	return mstrCode;
    }

    public QueryOrderStatusResultInfo getStatusData() {
		return mStatusInfo;
	}

}
