package com.nd.smartcan.appfactory.component;

/**
 * A tab page that chooses the status bar colour.
 */
public interface IStatusBarInterface {

    int getStatusBarColor();
}
