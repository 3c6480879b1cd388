/*
 * Runs the subclass's doExecute as the command body. Any exception it throws is rethrown as the
 * CmdException that CmdException.parse builds from it, using the application context.
 */
package com.nd.android.store.command;

import com.nd.android.store.exception.CmdException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.RequestCommand;

public abstract class BaseStoreCommand<T> extends RequestCommand<T> {

    @Override
    public final T execute() throws Exception {
        try {
            return doExecute();
        } catch (Exception e) {
            throw CmdException.parse(AppFactory.instance().getApplicationContext(), e);
        }
    }

    abstract public T doExecute() throws Exception;

}
