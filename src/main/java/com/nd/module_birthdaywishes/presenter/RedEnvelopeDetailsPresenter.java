package com.nd.module_birthdaywishes.presenter;

/**
 * The birthday red envelope detail page loads the current user as its sender.
 */
public interface RedEnvelopeDetailsPresenter extends UserPresenter {
    interface DetailsView extends UserView {
    }
}
