package com.nd.smartcan.appfactory.component;

/**
 * A component that shows badges on its pages.
 */
public interface IBadget {

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);

    BadgetStatus queryBadget(String pageName);
}
