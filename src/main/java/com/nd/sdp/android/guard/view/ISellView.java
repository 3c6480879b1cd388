/*
 * Adds callbacks to the generic model view for an order message that is sent or fails.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.OrderInfo;

public interface ISellView<T> extends IView<T> {

	void sendMsgSuccess(OrderInfo model);

	void sendMsgError(Throwable throwable);
}
