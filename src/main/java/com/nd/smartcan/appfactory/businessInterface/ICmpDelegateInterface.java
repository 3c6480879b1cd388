package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;
import android.support.annotation.WorkerThread;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 组件代理接口显示层的接口定义
 */
public interface ICmpDelegateInterface {

    /**
     * 本地界面获取接口
     *
     * @param context  上下文
     * @param pageUri  PageUri对象
     * @param strParam 请求参数
     * @return PageWrapper 界面包装对象
     */
    PageWrapper getPage(Context context, PageUri pageUri, String strParam);

    /**
     * 页面跳转
     */
    void goPage(Context context, PageUri pageUri, String strParam);

    /**
     * 通知事件
     */
    @WorkerThread
    void triggerEvent(Context context, String strEventName, Map mapParam, String strCallback);
}
