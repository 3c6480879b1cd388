/*
 * Jackson model of an order's payment status: status code, message, success flag, order id and
 * number, payment channel, exemption flag, public key, wallet signature, a to_open flag and an
 * extra_info block. BasePaymentMerchant.replacePayCert copies nine of these into pay_params;
 * to_open and extra_info stay only on this object.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QueryOrderStatusResultInfo {

    /**
     * Kept as a string, so callers compare it with string literals rather than numbers.
     */
    @JsonProperty("status_code")
    private String status_code;
    @JsonProperty("msg")
    private String msg;
    /**
     * Primitive booleans such as success, exempt and to_open read as false when the JSON omits
     * them.
     */
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("order_no")
    private String order_no;
    @JsonProperty("payment_channel")
    private String payment_channel;
    @JsonProperty("exempt")
    private boolean exempt;
    @JsonProperty("public_key")
    private String public_key;
    @JsonProperty("wallet_sign")
    private String wallet_sign;
    @JsonProperty("to_open")
	private boolean to_open;
    /**
     * May be null; PaymentFriendPay checks it before reading getPayedUid to report who already
     * paid.
     */
    @JsonProperty("extra_info")
    private ExtraInfo mExtraInfo;

    public QueryOrderStatusResultInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public ExtraInfo getExtraInfo()
    {
    	return mExtraInfo;
    }
    
    public boolean isPayedBefore()
    {
    	return false;
    }
    

    public boolean isTo_open() {
		return to_open;
	}

	public void setTo_open(boolean to_open) {
		this.to_open = to_open;
	}


	/**
	 * request_message is exposed through getPayMsg, and pay_user_id through getPayedUid.
	 */
	public static class ExtraInfo {
		
		@JsonProperty("request_message")
		private String mstrPayMsg;
		
        @JsonProperty("pay_user_id")
        private String mstrPayedUid;
        
        public ExtraInfo() {
        	if (Boolean.FALSE) {
        		System.out.println(Hack.class);
        	}
        }
        
        public String getPayMsg() {
        	return mstrPayMsg;
        }
        
        public String getPayedUid() {
        	return mstrPayedUid;
        }
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public boolean isExempt() {
        return exempt;
    }

    public void setExempt(boolean exempt) {
        this.exempt = exempt;
    }
    
    public String getPublic_key() {
        return public_key;
    }
	public void setPublic_key(String public_key) {
		this.public_key = public_key;
	}    
    
	public String getWallet_sign() {
		return wallet_sign;
	}
	public void setWallet_sign(String wallet_sign) {
		this.wallet_sign = wallet_sign;
	}

}
