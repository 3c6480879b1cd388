/*
 * Lets code add or remove an observer that is called through the activities' life cycle.
 */
package com.nd.smartcan.appfactory;

import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * Observers of the activities' life cycle.
 */
public interface IApfSysNativeComponent {

    void registerLifeCycleObserver(IActivityLifeCycle observer, boolean isAdd);

    void unRegisterLifeCycleObserver(IActivityLifeCycle observer);
}
