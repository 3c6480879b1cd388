package com.nd.smartcan.appfactory;

import android.app.Activity;

import java.util.Map;

/**
 * Told when the main page has shown.
 */
public interface IApfMainPage {

    void pageReady(Activity activity, Map<String, Object> param);
}
