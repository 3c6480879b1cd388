package com.nd.hy.android.lesson.core.expand.plugins.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the course screen: it shows its entry's layout (getView, placed by the host), is
 * told when it is created and whenever the course changes, and can show or hide itself.
 */
public abstract class AbsCsPlugin extends Plugin {
    private FrameLayout mView;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public View getView() {
        if (mView == null) {
            mView = new FrameLayout(getContext());
            if (getPluginEntry().getLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getPluginEntry().getLayoutId(), mView, true);
            }
        }
        return mView;
    }

    public void onCreated() {
        getView();
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }
}
