/*
 * Base for business managers that run commands. It captures the application context from
 * `AppFactory` when it is constructed. It posts a command to `CommandHandler` only when the
 * network is available. Otherwise it fails the callback at once, without running the command.
 */
package com.nd.android.store.businiss;

import android.content.Context;

import com.nd.android.store.R;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.android.store.util.NetworkUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;

public abstract class BaseBusManager {

    /**
     * Application context, read by commands such as `ItemTitleCommand` through their manager
     * reference.
     */
    protected Context mContext;

    public BaseBusManager() {
        this.mContext = AppFactory.instance().getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The callback must be non-null, because the offline branch calls it directly on the caller's
     * thread.
     */
    protected <T> void postCommand(Command<T> command, AsyncCallback<T> callback) {
        if (NetworkUtil2.isNetworkAvailable(mContext)) {
            CommandHandler.postCommand(command, callback);
        } else {
            // The offline failure carries the localized network-unavailable message and error code
            // `APP_NO_NETWORK`, so callers can tell it apart from a failure inside the command.
            callback.onFail(new CmdException(mContext.getString(R.string.store_network_unavailable), null, null, ErrorCode.APP_NO_NETWORK));
        }
    }
}
