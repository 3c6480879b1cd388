// Stand-in: the data layer's command: work that runs off the UI thread.
package com.nd.smartcan.frame.command;

public abstract class Command<T> {

    public abstract T execute() throws Exception;
}
