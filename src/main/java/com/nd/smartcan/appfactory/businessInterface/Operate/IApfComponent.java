package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;

/**
 * 组件处理接口
 */
public interface IApfComponent {

    /**
     * 验证组件是否存在
     *
     * @param comId 组件ID
     * @return 是否存在
     */
    boolean componentExist(String comId);


    /**
     * Like componentExist(String), but shouldLazyInit chooses whether to initialize the component
     * first; ApfComponentImp unboxes it, so pass non-null.
     */
    boolean componentExist(String comId,Boolean shouldLazyInit);

    /**
     * 注册代理
     */
    boolean registerCmpDelegate(ICmpDelegateInterface delegate);

    /**
     * 注销代理
     */
    void unRegisterCmpDelegate();

    /**
     * 获取接口代理对象
     * @return 返回接口代理对象,可能为空
     */
    ICmpDelegateInterface getCmpDelegate();
}
