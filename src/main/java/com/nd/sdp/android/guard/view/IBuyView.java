/*
 * Callbacks a buy screen receives for a purchase error and for removing a wish by its id.
 */
package com.nd.sdp.android.guard.view;

public interface IBuyView{
	void showBuyError(Throwable throwable);

	void removeWish(long wishId);
}
