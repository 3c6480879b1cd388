/*
 * Base presenter that holds the AppFactory application context. context stays null if that lookup
 * throws, and release does nothing unless a subclass overrides it.
 */
package com.nd.social.crush.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class BasePresenter2 {
    protected Context context;

    protected BasePresenter2() {
        try {
            this.context = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void release() {
    }
}
