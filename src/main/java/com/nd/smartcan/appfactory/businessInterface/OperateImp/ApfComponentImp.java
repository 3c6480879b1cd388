/*
 * Answers whether a component id is known to the app, and holds one optional delegate object. The
 * one-argument check forwards to the two-argument one with lazy initialization on. That method
 * rejects empty ids, accepts one fixed widget id outright, and optionally lazy-initializes the id.
 * It then scans the AppFactory component entries, building each entry's id from its namespace and
 * name and comparing it exactly with the given id. The delegate field is the only state: register
 * overwrites it, unregister clears it, and get returns it or null.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class ApfComponentImp implements IApfComponent {

    private static final String TAG = "IApfComponentImp";

    /**
     * 组件委托代理类
     */
    private ICmpDelegateInterface mCmpDelegate;

    public ApfComponentImp() {
        mCmpDelegate = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 验证组件是否存在
     *
     * @param comId 组件ID
     * @return 是否存在
     */
    @Override
    public boolean componentExist(String comId) {
        // Lazy initialization is always requested on this path.
        return componentExist(comId, true);
    }

    /**
     * 验证组件是否存在
     *
     * @param comId          组件ID
     * @param shouldLazyInit 是否先延迟初始化该组件
     */
    @Override
    public boolean componentExist(String comId, Boolean shouldLazyInit) {

        //组件名为空
        if (TextUtils.isEmpty(comId)) {
            Logger.e(TAG, "组件名为空");
            return false;
        }

        //特殊处理
        if (TextUtils.equals("com.nd.apf.h5.widget", comId)) {
            Logger.e(TAG, "特殊处理:" + "com.nd.apf.h5.widget");
            // This id counts as present without lazy initialization or any entry lookup.
            return true;
        }
        // Unboxing means a null shouldLazyInit throws NullPointerException here, so callers must
        // pass true or false.
        if (shouldLazyInit) {
            // Runs before the entry list is fetched below, so the scan sees the list as it stands
            // after initialization.
            LazyInitUtils.initComponent(comId);
        }
        String key = "";
        List<ComponentEntry> componentEntries = AppFactory.instance().getComponentEntries();
        for (ComponentEntry componentEntry : componentEntries) {
            try {
                key = ProtocolUtils.getComId(componentEntry.mNamespace, componentEntry.mName);
                if (TextUtils.equals(key, comId)) {
                    return true;
                }
            } catch (Exception e) {
                // One failing entry ends the whole scan with false, even if a later entry would
                // match; key then shows the last id that was built, or is empty if none was.
                Logger.e(TAG, "组件异常 key " + key + " error is " + e.getMessage());
                return false;
            }
        }
        Logger.e(TAG, "组件不存在");
        return false;
    }

    /**
     * 注册代理
     *
     * @param delegate 委托代理对象
     * @return 是否注册成功
     */
    @Override
    public boolean registerCmpDelegate(ICmpDelegateInterface delegate) {

        if (delegate == null) {
            Logger.w(TAG, "registerCmpDelegate: 代理对象为空");
            return false;
        }

        Logger.i(TAG, "registerCmpDelegate: 代理对象已注册:" + delegate.getClass().getName());
        // Overwrites any earlier delegate; a null argument returns above and leaves the current
        // one in place.
        mCmpDelegate = delegate;
        return true;
    }

    /**
     * 注销代理
     */
    @Override
    public void unRegisterCmpDelegate() {
        if (mCmpDelegate != null) {
            Logger.i(TAG, "registerCmpDelegate: 代理对象已注销:" + mCmpDelegate.getClass().getName());
            mCmpDelegate = null;
        }
    }

    /**
     * 获取接口代理对象
     *
     * @return 返回接口代理对象,可能为空
     */
    @Override
    public ICmpDelegateInterface getCmpDelegate() {
        // Stays null when nothing is registered or after unregistering.
        ICmpDelegateInterface cmpDelegateInterface = null;
        if (mCmpDelegate != null) {
            Logger.i(TAG, "registerCmpDelegate: 当前代理对象:" + mCmpDelegate.getClass().getName());
            cmpDelegateInterface = mCmpDelegate;
        } else {
            Logger.i(TAG, "registerCmpDelegate: 当前无代理对象");
        }
        return cmpDelegateInterface;
    }
}
