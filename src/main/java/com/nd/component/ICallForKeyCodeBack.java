package com.nd.component;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * What the main page does with a key its tab page did not take.
 */
public interface ICallForKeyCodeBack {

    /**
     * @return true when the key was handled
     */
    boolean callForKeyCodeBack(Activity activity, KeyEvent event);
}
