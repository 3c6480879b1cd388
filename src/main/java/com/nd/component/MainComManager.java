/*
 * Process-wide singleton holding a single back-key handler. A later setCallForKeyCodeBack replaces
 * the earlier handler, and passing null clears it.
 */
package com.nd.component;

/**
 * Lets a component replace the main page's back-key handling.
 */
public class MainComManager {

    /**
     * Created eagerly when the class loads, so instance never returns null.
     */
    private static final MainComManager INSTANCE = new MainComManager();

    private ICallForKeyCodeBack mCallForKeyCodeBack;

    public static MainComManager instance() {
        return INSTANCE;
    }

    public ICallForKeyCodeBack getCallForKeyCodeBack() {
        return mCallForKeyCodeBack;
    }

    public void setCallForKeyCodeBack(ICallForKeyCodeBack callForKeyCodeBack) {
        mCallForKeyCodeBack = callForKeyCodeBack;
    }
}
