/*
 * Callbacks that display a guard title list or show a loading error.
 */
package com.nd.sdp.android.guard.view;

import com.nd.sdp.android.guard.entity.GuardTitleList;

public interface ITitleView<T> {

    void displayTitle(GuardTitleList model);

    void showError(Throwable throwable);
}
