/*
 * Generic view callbacks: toggle loading, receive a model of type T, or report an error.
 */
package com.nd.sdp.android.guard.view;

public interface IView<T> {

	void setLoading(boolean loading);

	void setModel(T model);

	void error(Throwable throwable);
}
