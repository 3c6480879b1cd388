/*
 * On init, registers the grade and icon key-value providers and subscribes to the payment result
 * event; getPage maps vipopen to VipUpgradeActivity. Pages subscribe through a static list of name
 * and activity pairs. onPayResult delivers the event to the matching pages on the main thread, and
 * removeEventListener drops a page's pairs when it is destroyed.
 */
package com.nd.pbl.vipcomponent.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.pbl.vipcomponent.base.provider.VipIconProvider;
import com.nd.pbl.vipcomponent.base.provider.VipProvider;
import com.nd.pbl.vipcomponent.upgrade.VipUpgradeActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP component: offers the VIP grade and grade icon providers, opens the VIP purchase page
 * (vipopen; its parameters, such as property_page_style, become the page's extras) and hands the payment result event
 * to the pages that wait for it.
 */
public class VipComponent extends ComponentBase {

    private static final String EVENT_PAY_RESULT = "payment_event_pay_result";
    /**
     * Each entry is {event name, BaseActivity}. The list is static, so it is shared by every
     * instance and lasts for the process, and all access to it goes through its own lock.
     */
    private static final List<Object[]> sListeners = new ArrayList<>();

    public VipComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppFactory.instance().getDataCenter().addKvDataProvider(new VipProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new VipIconProvider());
        // The framework calls back the method named "onPayResult" on this component when the event
        // fires.
        AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT, getId(), "onPayResult", false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name returns null, meaning this component does not provide that page.
        if (!"vipopen".equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(VipUpgradeActivity.class.getName(), pageUri);
        if (pageUri.getParam() != null) {
            for (String key : pageUri.getParam().keySet()) {
                wrapper.setParam(key, pageUri.getParam().get(key));
            }
        }
        return wrapper;
    }

    public void onPayResult(Context context, final MapScriptable param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Object[]> listeners;
                // The copy is taken under the lock and iterated outside it, so a page that
                // registers or unregisters during delivery does not disturb the loop.
                synchronized (sListeners) {
                    listeners = new ArrayList<>(sListeners);
                }
                for (Object[] listener : listeners) {
                    if (EVENT_PAY_RESULT.equals(listener[0])) {
                        ((BaseActivity) listener[1]).deliverEvent(EVENT_PAY_RESULT, param);
                    }
                }
            }
        });
    }

    static void addEventListener(String name, BaseActivity activity) {
        synchronized (sListeners) {
            sListeners.add(new Object[]{name, activity});
        }
    }

    static void removeEventListener(BaseActivity activity) {
        synchronized (sListeners) {
            // Walks backwards so that removing index i does not shift entries still to be checked.
            // A page registered under several names loses all of them.
            for (int i = sListeners.size() - 1; i >= 0; i--) {
                if (sListeners.get(i)[1] == activity) {
                    sListeners.remove(i);
                }
            }
        }
    }
}
