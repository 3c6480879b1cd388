package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A component of the app. The framework creates one instance of each component named in
 * G_app_announce, then calls onInit, afterInit and afterInitByAsyn; it opens the component's
 * pages through getPage/goPage and delivers events to receiveEvent.
 */
public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    private String mNamespace;
    private String mName;
    private Context mContext;

    /**
     * Called by the framework right after the component is created.
     */
    public final void setComponentInfo(Context context, String namespace, String name) {
        mContext = context;
        mNamespace = namespace;
        mName = name;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * @return the component id, namespace + "." + name
     */
    public String getId() {
        return mNamespace + "." + mName;
    }

    public String getName() {
        return mName;
    }

    public IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(getId());
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public String getProperty(String key) {
        return getComponentConfigBean().getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        return getComponentConfigBean().getProperty(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        return getComponentConfigBean().getPropertyInt(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return getComponentConfigBean().getPropertyBool(key, defaultValue);
    }

    public abstract void onInit();

    public void afterInit() {
    }

    /**
     * Runs off the UI thread after every component's afterInit.
     */
    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    /**
     * @return the activity of the page, or null when the component opens it itself in goPage
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    public void goPage(Context context, PageUri pageUri) {
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * An event registered for this component. By default it goes on to
     * receiveEvent(Context, ...).
     */
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        return receiveEvent(smcContext.getContext(), methodName, param);
    }

    /**
     * By default it calls the component's public method of that name, taking (Context,
     * MapScriptable) or (MapScriptable).
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        if (methodName == null) {
            return null;
        }
        try {
            Method method = null;
            Object[] args = null;
            for (Method m : getClass().getMethods()) {
                if (!m.getName().equals(methodName)) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                if (types.length == 2 && Context.class.isAssignableFrom(types[0])
                        && (context == null || types[0].isInstance(context))
                        && types[1].isAssignableFrom(MapScriptable.class)) {
                    method = m;
                    args = new Object[]{context, param};
                    break;
                }
                if (types.length == 1 && types[0].isAssignableFrom(MapScriptable.class)) {
                    method = m;
                    args = new Object[]{param};
                }
            }
            if (method == null) {
                Logger.w(TAG, getId() + " has no method " + methodName);
                return null;
            }
            Object result = method.invoke(this, args);
            return result instanceof MapScriptable ? (MapScriptable) result : null;
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            Logger.e(TAG, getId() + " event method " + methodName + " failed: " + cause + "\n"
                    + Log.getStackTraceString(cause));
            return null;
        }
    }

    /**
     * Called by the framework to deliver an event registered for this component.
     */
    public final MapScriptable dispatchEvent(Context context, String eventName, String methodName,
                                             MapScriptable param) {
        return receiveEvent(new SmcContext(context, eventName), methodName, param);
    }

    public void loginEvent(MapScriptable param) {
    }

    public void loginInEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    public void loginOutEvent(MapScriptable param) {
    }

    public void onNetWorkChange(MapScriptable param) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onLowMemory() {
    }
}
