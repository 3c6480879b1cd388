/*
 * Registers the crush component with the app factory. On init, it sets up the crush SDK with an
 * API host read from the component's service configuration, and it registers three crush events
 * that are handled under the "SocialCrushHandler" selector. After async init, it starts the image
 * loader. Page creation, navigation and page-for-result calls are passed to the CrushPageHelper
 * singleton, and incoming events are passed to EventManager.
 */
package com.nd.social.crush;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.crush.cache.ImageLoaderHelper;
import com.nd.social.crush.event.EventManager;
import com.nd.social.crush.sdk.CrushSdkManager;
import com.nd.social.crush.sdk.ICrushSdkConfig;

/**
 * Crush 组件.
 */
public class CrushComponent extends ComponentBase {

    public CrushComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

        // The SDK calls getCrushApiHost to learn its host, so each call reads the value from the
        // current configuration.
        CrushSdkManager.getInstance().init(new ICrushSdkConfig(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getCrushApiHost() {

                IConfigManager configManager = AppFactory.instance().getConfigManager();
                // Reads "crush_api_host" from the "com.nd.social.component.crush" service bean,
                // and returns null when no config manager is available.
                return configManager != null ? configManager.getServiceBean("com.nd.social.component.crush").
                        getProperty("crush_api_host", null) : null;
            }
        });

        // The crush events reach receiveEvent under the selector EventManager routes.
        AppFactory.instance().registerEvent(getContext(), "crush_check_crush_event", getId(), "SocialCrushHandler", true);
        // The asynchronous check event is registered with the same handler and the same last
        // argument as the synchronous one.
        AppFactory.instance().registerEvent(getContext(), "crush_check_crush_event_request_asyn", getId(), "SocialCrushHandler", true);
        // The cancel event is the only one registered with false as the last argument.
        AppFactory.instance().registerEvent(getContext(), "crush_cancle_crush_event_request_asyn", getId(), "SocialCrushHandler", false);
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // The image loader is started only after the asynchronous init, not in onInit.
        ImageLoaderHelper.getInstance().init(getContext());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CrushPageHelper.getInstance().createPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CrushPageHelper.getInstance().goPage2(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        CrushPageHelper.getInstance().handlePageForResult(page, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String selector, MapScriptable mapScriptable) {
        // The selector picks the handler inside EventManager, and whatever it returns goes back to
        // the caller.
        return EventManager.getInstance().receiveEvent(smcContext, selector, mapScriptable);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
    }
}
