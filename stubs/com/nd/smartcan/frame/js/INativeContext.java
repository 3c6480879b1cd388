// Stand-in: what a JS-bridge method gets to reach its page.
package com.nd.smartcan.frame.js;

import android.app.Activity;

public interface INativeContext {

    Activity getActivity();
}
