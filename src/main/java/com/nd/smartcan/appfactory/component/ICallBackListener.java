package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Who asked for a page result: the activity that receives it and the request code.
 */
public interface ICallBackListener {

    int getRequestCode();

    Activity getActivityContext();
}
