package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * A tab page that handles keys before its container.
 */
public interface IKeyEventInterface {

    boolean ndDispatchKeyEvent(KeyEvent event);
}
