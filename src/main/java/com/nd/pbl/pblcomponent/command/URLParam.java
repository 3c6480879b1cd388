/*
 * Static helpers that forward to the account client for the current user's id and guest state, and
 * to AppFactory for opening a page by URL. They keep no state of their own.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The signed-in user and page opening for the life component.
 */
public final class URLParam {

    private URLParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
