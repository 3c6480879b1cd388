/*
 * Adds callbacks to the generic model view for an update that succeeds with an id or fails.
 */
package com.nd.sdp.android.guard.view;

public interface IImSellView<T> extends IView<T> {

	void updateSuccess(int id);

	void updateError(Throwable throwable);
}
