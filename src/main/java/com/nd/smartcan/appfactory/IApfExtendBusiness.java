package com.nd.smartcan.appfactory;

/**
 * Extension points of the framework.
 */
public interface IApfExtendBusiness {

    IApfMainPage getMainPage();
}
