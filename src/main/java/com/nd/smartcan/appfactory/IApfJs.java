package com.nd.smartcan.appfactory;

import java.util.List;

/**
 * Native modules offered to the app's web pages.
 */
public interface IApfJs {

    void injectJsModule(Object jsModule);

    List<Object> getJsModules();
}
