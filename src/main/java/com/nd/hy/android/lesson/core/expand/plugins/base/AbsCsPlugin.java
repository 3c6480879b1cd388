package com.nd.hy.android.lesson.core.expand.plugins.base;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the course page: it lives in its view on the page and hears each refreshed course.
 */
public abstract class AbsCsPlugin extends Plugin {
    private View mView;

    public AbsCsPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /** Puts the plugin in its view on the course page; onCreated follows. */
    public void attach(View view) {
        mView = view;
        onCreated();
    }

    public void onCreated() {
        EventBus.registerAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo")
    private void afterRefreshCourseInfo(PlatformCourseInfo courseInfo) {
        if (courseInfo != null) {
            onCourseUpdate(courseInfo);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }
}
