package com.nd.app.factory.appjxtst;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app: starts the framework, which creates and starts every component.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
