package com.nd.component.defaultBusiness;

import android.app.Activity;
import android.view.KeyEvent;

import com.nd.component.ICallForKeyCodeBack;

/**
 * Back on the main page acts as Home: the app goes to the background instead of closing.
 */
public class CallForKeyCodeBackIsHomeImp implements ICallForKeyCodeBack {

    @Override
    public boolean callForKeyCodeBack(Activity activity, KeyEvent event) {
        if (activity == null || event == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            activity.moveTaskToBack(true);
        }
        return true;
    }
}
