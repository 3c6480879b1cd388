/*
 * Declares one hook that takes a non-null ComponentBase to initialize and returns a ComponentBase.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.support.annotation.NonNull;

import com.nd.smartcan.appfactory.component.ComponentBase;

public interface IApfPlugin {

    /**
     * 初始化组件
     */
    ComponentBase initComponent(@NonNull ComponentBase component);
}
