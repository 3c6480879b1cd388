// Stand-in: the context the smartcan JS bridge hands to a native method.
package com.nd.smartcan.frame.js;

import android.app.Activity;

public interface INativeContext {
    Activity getActivity();
}
