package com.nd.smartcan.appfactory;

import android.content.Context;
import android.os.Handler;

/**
 * The application as the framework gives it to components.
 */
public interface IApfApplication {

    Context getApplicationContext();

    Handler getUiHandler();
}
