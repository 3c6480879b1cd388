// Stand-in: the answer of a command, delivered on the UI thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
