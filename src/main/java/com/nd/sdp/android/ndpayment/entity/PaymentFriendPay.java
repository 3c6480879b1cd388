/*
 * Starts a friend-pay flow by querying the order's status through the V2 endpoint and merging the
 * returned data into payCert. Depending on the status code, it then reports that a friend already
 * paid, shows an expired or closed message, or opens PaymentSelectFriendPayPassageActivity with
 * the order and source component ids.
 */
package com.nd.sdp.android.ndpayment.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndpayment.PayActionHelper;
import com.nd.sdp.android.ndpayment.R;
import com.nd.sdp.android.ndpayment.server.PaymentServer;
import com.nd.sdp.android.ndpayment.server.WalletHttpCallback2;
import com.nd.sdp.android.ndpayment.util.ErrorHandler;
import com.nd.sdp.android.ndpayment.view.PaymentSelectFriendPayPassageActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class PaymentFriendPay extends BasePaymentMerchant {
	private static final String TAG = "PaymentFriendPay";
	public PaymentFriendPay(MapScriptable<String, Object> payCert, Context context) {
		super(payCert, context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    public void pay() {
    	PaymentServer payServer = new PaymentServer(mContext);
        payServer.queryOrderStatusV2(getOrderId(), "", new WalletHttpCallback2<QueryOrderStatusResultInfoV2>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onHttpSuccess(QueryOrderStatusResultInfoV2 result) {
            	// Runs before the branches so that getOrderId below reads the order_id the server
            	// returned; replacePayCert ignores a null data block.
            	replacePayCert(result.getStatusData());
            	// 80010000 counts as paid only when data and extra_info are both present.
            	// Otherwise it falls through the chain, matches neither other code, and reaches
            	// beginFriendPayFloat.
            	if ("80010000".equals(result.getStatusCode())
            			&& result.getStatusData() != null && result.getStatusData().getExtraInfo() != null ) {
            		//已由朋友代付
            		PayActionHelper.onFriendPayed(mContext, getOrderId(), getSrcCmpId(), result.getStatusData().getExtraInfo().getPayedUid());
            	} else if ("80010002".equals(result.getStatusCode())){
            		//过期订单提示
            	    PayActionHelper.showPayMessage(mContext, "PAYMENT/PAY_FRIEND_EXPIRED", mContext.getString(R.string.module_ndpayment_order_expired), getOrderId());
            	} else if ("80010001".equals(result.getStatusCode())){
            		//关闭订单提示
            	    PayActionHelper.showPayMessage(mContext, "PAYMENT/PAY_FRIEND_CLOSED", mContext.getString(R.string.module_ndpayment_order_closed), getOrderId());
            	} else {
            		beginFriendPayFloat();
            	}
            }

            @Override
            public void onHttpFail(Exception e) {
                ErrorHandler.handleError(mContext.getApplicationContext(), e);
            }

        }.initDialog(payServer.getLoadingDialog()));
    	
    }
    
    /**
     * Prefers the Activity behind mContext. If none is found (null, or IllegalArgumentException),
     * it starts from mContext with FLAG_ACTIVITY_NEW_TASK, which Android requires when a
     * non-Activity context starts an activity.
     */
    private void beginFriendPayFloat(){
    	Activity activity = null;
    	try {
    		activity = StyleUtils.contextWrapperToActivity(mContext);
		} catch (IllegalArgumentException e) {
			Logger.i(TAG, "IllegalArgumentException occured");
		}   	
    	Context context;
    	if(null==activity)
    	{
    		context = mContext;
    	}
    	else
    	{
    		context = activity;
        }
    	Intent pointIntent = new Intent(context, PaymentSelectFriendPayPassageActivity.class);
    	pointIntent.putExtra("order_id", getOrderId());
        // Read straight from payCert, so a missing key gives a null extra, unlike getSrcCmpId,
        // which returns "".
        pointIntent.putExtra("src_cmp_id", (String)payCert.get("source_component_id"));
        if(null==activity)
        {
        	Logger.i(TAG, "!(context instanceof Activity)");
        	pointIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(pointIntent);
    }
}
