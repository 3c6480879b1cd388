package com.nd.smartcan.appfactory;

/**
 * Native modules offered to the app's web pages.
 */
public interface IApfJs {

    void injectJsModule(Object jsModule);
}
