// Stand-in: a command that posts itself (CommandHandler) and answers on the UI thread.
package com.nd.smartcan.frame.command;

public abstract class RequestCommand<T> extends Command<T> {

    public void post(CommandCallback<T> callback) {
        CommandHandler.postCommand(this, callback);
    }
}
