/*
 * Sets up the process once at start, then forwards configuration changes and low memory to the
 * framework singleton.
 */
package com.nd.app.factory.appjxtst;

import android.app.Application;
import android.content.res.Configuration;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.singleton.CommonActivityStackManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import utils.StackManager;

/**
 * The app: the platform context, the skin, the shared screens' life cycles, then the framework,
 * which creates and starts every component.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is registered before any other setup step in onCreate.
        AppContextUtils.setContext(this);
        // The skin starts from a default SkinConfig, with nothing customised.
        Skin.init(this, new SkinConfig.Builder().build());
        CommonActivityLifeCycleMananger.INSTANCE.init(this);
        CommonActivityStackManager.INSTANCE.init(this);
        StackManager.init(this);
        // The framework is initialised last, after the context, skin and activity managers are in
        // place.
        AppFactory.instance().init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on after the platform's own handling, so components see the new configuration
        // too.
        AppFactory.instance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppFactory.instance().onLowMemory();
    }
}
