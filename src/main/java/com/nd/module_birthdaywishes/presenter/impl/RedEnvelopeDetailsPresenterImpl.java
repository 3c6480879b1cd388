package com.nd.module_birthdaywishes.presenter.impl;

import com.nd.module_birthdaywishes.presenter.RedEnvelopeDetailsPresenter;
import com.nd.module_birthdaywishes.presenter2.UserPresenterImpl;

/**
 * Loads the current user for the birthday red envelope detail page.
 */
public class RedEnvelopeDetailsPresenterImpl extends UserPresenterImpl implements RedEnvelopeDetailsPresenter {

    public RedEnvelopeDetailsPresenterImpl(DetailsView view) {
        super(view);
    }
}
