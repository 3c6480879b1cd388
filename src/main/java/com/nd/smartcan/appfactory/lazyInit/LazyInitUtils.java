package com.nd.smartcan.appfactory.lazyInit;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Components are created and started with the app, so a lazy start finds the component ready.
 */
public class LazyInitUtils {

    /**
     * @return whether the component is there (started)
     */
    public static boolean initComponent(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
