// Stand-in: React Native's root view. The engine does not run on this host, so instead of the JS
// app's views it shows the name of the module it was asked to start.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        mReactInstanceManager = manager;
        mModuleName = moduleName;
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("React: " + moduleName);
        addView(label);
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
        mModuleName = null;
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mModuleName;
    }
}
