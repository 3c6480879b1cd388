// Stand-in: React wrapper SDK (not served): what a React host (activity or fragment) offers to
// native modules.
package com.nd.android.react.wrapper.core.ndbridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.js.ActivityResultCallback;

public interface ISystemProxy {
    void openHardwareAccelerate();

    void openFrame(View view, ViewGroup.LayoutParams params);

    void setActivityResultCallback(ActivityResultCallback activityResultCallback);

    Context getContext();
}
