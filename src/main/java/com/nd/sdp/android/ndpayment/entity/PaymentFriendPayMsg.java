/*
 * Jackson request body for a friend-pay message. The annotated private fields serialize as
 * dest_uid, order_id, component_id, remark and sign without needing getters.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PaymentFriendPayMsg {

	@JsonProperty("dest_uid")
	private String mstrDestUid;
	@JsonProperty("order_id")
	private String mstrOrderId;
	@JsonProperty("component_id")
	private String mstrCmpId;
	@JsonProperty("remark")
	private String mstrRemark;
	@JsonProperty("sign")
	private String mstrSign;
	
	public PaymentFriendPayMsg() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The arguments fill the fields in declaration order: uid, order id, component id, remark,
	 * sign.
	 */
	public PaymentFriendPayMsg(String strUid, String strOrderId, String strCmpId, String strRemark, String strSign)
	{
		mstrDestUid = strUid;
		mstrOrderId = strOrderId;
		mstrCmpId = strCmpId;
		mstrRemark = strRemark;
		mstrSign = strSign;
	}
}
