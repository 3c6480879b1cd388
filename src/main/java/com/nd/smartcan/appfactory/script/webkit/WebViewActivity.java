package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;

/**
 * The framework's web page activity (web pages are not built here; callers only test for it).
 */
public class WebViewActivity extends Activity {
}
