/*
 * Base for request commands whose execute passes every exception thrown by executeInternal through
 * RewardException.parse, so callers receive a RewardException with a user-facing message instead
 * of the raw error.
 */
package com.nd.android.playingreward.command;

import android.content.Context;

import com.nd.android.playingreward.exception.RewardException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 打赏相关command
 */
public abstract class RewardCommand<T> extends RequestCommand<T> {

    /**
     * Used only to look up localized error strings when a failure is converted.
     */
    private Context context;

    public RewardCommand(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final T execute() throws Exception {
        try {
            return executeInternal();
        } catch (Exception e) {
            throw RewardException.parse(context, e);
        }
    }

    public abstract T executeInternal() throws DaoException;

}
