package com.nd.sdp.android.inviting.view;

/**
 * A screen that shows one model loaded by a presenter.
 */
public interface IView<T> {

    void setLoading(boolean isLoading);

    void setModel(T model);

    void error(Throwable throwable);
}
