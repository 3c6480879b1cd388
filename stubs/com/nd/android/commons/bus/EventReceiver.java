// Stand-in: a receiver of the platform's named events.
package com.nd.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String name, T data);
}
