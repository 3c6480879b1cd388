// Stand-in: runs a command on a worker thread (stub Background) and hands the result or the
// exception to the callback on the UI thread.
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.stub.Background;

public final class CommandHandler {

    private CommandHandler() {
    }

    public static <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        final Handler ui = new Handler(Looper.getMainLooper());
        Background.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = command.execute();
                    if (callback != null) {
                        ui.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (callback != null) {
                        ui.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(e);
                            }
                        });
                    }
                }
            }
        });
    }
}
