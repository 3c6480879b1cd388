/*
 * Plugs the backpack into the component framework. onInit reads the server address and stores it
 * for later requests. getPage sends both list pages to BackpackActivity. goPage handles gift bag
 * addresses: openGiftBagStatic posts the open request on a background thread and shows the outcome
 * as a toast on the main thread.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.util.ToastHelper2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.stub.Background;

import java.util.HashMap;
import java.util.Map;

/**
 * The backpack component: page "backpack" (my items and the item log), page "sendItem?uid=" (the
 * same, where an item is sent to that user and the page answers its starter) and the gift bags an
 * item's use address opens (openGiftBag?itemid=).
 */
public class BackpackComponent extends ComponentBase {

    public BackpackComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // A base address without a trailing slash gets one, so relative endpoints such as
        // "items/actions/open" can be appended directly. For example, "base" becomes "base/".
        String url = getProperty("backpack_url", "");
        BackpackSdkConfig.setEnvironment(url.endsWith("/") ? url : url + "/");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Both page names map to the same activity, and the PageUri travels with it so the
        // activity can tell them apart. Any other page name returns null.
        if ("backpack".equals(pageUri.getPageName()) || "sendItem".equals(pageUri.getPageName())) {
            return new PageWrapper(BackpackActivity.class.getName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only openGiftBag is handled here, and only from an Activity, because the result toast
        // needs it. Any other context does nothing.
        if ("openGiftBag".equals(pageUri.getPageName()) && context instanceof Activity) {
            openGiftBagStatic((Activity) context, pageUri);
        }
    }

    /** Opens the gift bag item of the address (itemid): the server puts its contents in the backpack. */
    public static void openGiftBagStatic(final Activity activity, PageUri pageUri) {
        final String itemId = pageUri.getParam().get("itemid");
        // The request runs off the main thread. It depends on onInit having already set the
        // environment.
        Background.execute(new Runnable() {
            @Override
            public void run() {
                boolean opened;
                try {
                    Map<String, Object> body = new HashMap<>();
                    body.put("item_id", itemId);
                    ClientResource resource = new ClientResource(BackpackSdkConfig.getEnvironment() + "items/actions/open");
                    resource.addField(body);
                    // Only ResourceException counts as a failed open. Reaching the next line after
                    // post() is taken as success.
                    resource.post();
                    opened = true;
                } catch (ResourceException e) {
                    opened = false;
                }
                // opened is assigned in two branches, so it is not effectively final. This final
                // copy lets the inner Runnable capture it.
                final boolean success = opened;
                // The toast is posted to the main looper because this code runs on a background
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper2.showToast(activity, success ? R.string.bp_open_succ : R.string.bp_open_fail);
                    }
                });
            }
        });
    }
}
