package com.nd.photomeet.ui.activity;

import com.nd.photomeet.ui.presenter.impl.WeMeetPresenter;

/**
 * Sets WeMeetActivity's @Inject field, as Dagger's generated injector does from the activity's
 * package.
 */
public final class WeMeetActivity_MembersInjector {

    private WeMeetActivity_MembersInjector() {
    }

    public static void injectMPresenter(WeMeetActivity instance, WeMeetPresenter presenter) {
        instance.mPresenter = presenter;
    }
}
