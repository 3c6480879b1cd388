/*
 * Serves the single page "main" as MainContainerActivity and forwards badge-change events to that
 * page. onInit registers this component for handler_badget_change_event and names onBadgetChange
 * as the handler method. saveContext keeps a weak reference to the live main page and installs it
 * as the container page. destroyContext, which onDestroy also runs, drops both. Badge changes
 * reach the page only while it is saved and implements IBadgetChangeExtendListener.
 */
package com.nd.component;

import android.content.Context;
import android.content.Intent;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.ref.WeakReference;

/**
 * The main component: its page "main" is the tab page (MainContainerActivity), and it carries
 * badge changes fired as events to that page.
 */
public class MainComponent extends ComponentBase {

    public static final String PAGE_MAIN = "main";
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String KEY_BADGET_STATUS = "key_handler_badget_change_event_param";
    public static final String KEY_BADGET_PAGE_NAME = "key_handler_badget_change_event_param_page_name";

    /**
     * Weak, so holding the main page here does not keep a finished page alive.
     */
    private WeakReference<Context> mMainContext;

    @Override
    public void onInit() {
        // Records the start time that MainComponentUtils.getBeginTimeMills later returns.
        MainComponentUtils.setBeginTimeMills(System.currentTimeMillis());
        AppFactory.instance().registerEvent(getContext(), HANDLER_BADGET_CHANGE_EVENT, getId(),
                "onBadgetChange", true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null address or any other page name yields null, which goPage and goPageForResult
        // treat as a page not served here.
        if (pageUri == null || !PAGE_MAIN.equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(MainContainerActivity.class.getName(), pageUri);
        // Passes this component's id to the page as the key_maincomponent_id parameter.
        wrapper.setParam("key_maincomponent_id", getId());
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = getPage(context, pageUri);
        if (wrapper != null) {
            Intent intent = AppFactory.getIntent(context, wrapper);
            // NEW_TASK lets the page start from a context that is not an activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Without a listener or its activity there is nothing to start for a result, so the call
        // does nothing.
        if (callBackListener == null || callBackListener.getActivityContext() == null) {
            return;
        }
        PageWrapper wrapper = getPage(callBackListener.getActivityContext(), pageUri);
        if (wrapper != null) {
            callBackListener.getActivityContext().startActivityForResult(
                    AppFactory.getIntent(callBackListener.getActivityContext(), wrapper),
                    callBackListener.getRequestCode());
        }
    }

    @Override
    public void onDestroy() {
        destroyContext();
    }

    /**
     * Keeps the main page; its tabs then open by address.
     */
    public void saveContext(Context context) {
        mMainContext = new WeakReference<Context>(context);
        if (context instanceof IContainerPage) {
            // Only a context that implements IContainerPage becomes the container page; any other
            // context is kept but not installed.
            AppFactory.instance().setContainerPage((IContainerPage) context);
        }
    }

    public void destroyContext() {
        mMainContext = null;
        AppFactory.instance().setContainerPage(null);
    }

    public Context getMainContext() {
        // Returns null both before saveContext and after the page has been garbage-collected.
        return mMainContext == null ? null : mMainContext.get();
    }

    /**
     * handler_badget_change_event: a component's badge changed; the main page shows it.
     */
    public MapScriptable onBadgetChange(Context context, MapScriptable param) {
        Context main = getMainContext();
        // When no page is saved, or the page cannot show badges, the event is dropped.
        if (param == null || !(main instanceof IBadgetChangeExtendListener)) {
            return null;
        }
        Object status = param.get(KEY_BADGET_STATUS);
        // A status of any other type is passed on as null, as is a missing page name, while the
        // whole param is still handed over.
        Object pageName = param.get(KEY_BADGET_PAGE_NAME);
        ((IBadgetChangeExtendListener) main).onChange(pageName == null ? null : pageName.toString(),
                status instanceof BadgetStatus ? (BadgetStatus) status : null, param);
        return null;
    }
}
