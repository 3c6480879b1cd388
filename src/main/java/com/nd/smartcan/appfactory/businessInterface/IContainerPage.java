package com.nd.smartcan.appfactory.businessInterface;

/**
 * A page that holds other pages as tabs.
 */
public interface IContainerPage {

    boolean hasTabPage(String uri);

    void goTabPage(String uri);
}
