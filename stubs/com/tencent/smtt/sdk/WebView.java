// Stand-in: the Tencent X5 web view (a vendor SDK no registry serves), as the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
