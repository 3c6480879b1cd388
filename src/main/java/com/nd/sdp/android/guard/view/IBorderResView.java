/*
 * Callbacks for a screen that gets a border model to download or an error.
 */
package com.nd.sdp.android.guard.view;

public interface IBorderResView<T> {

    void downloadBorder(T model);

    void showError(Throwable throwable);
}
