package com.nd.hy.android.course.fragment;

import android.os.Bundle;

/**
 * The classic course tabs' base: the course tabs' base (layout, @Restore arguments, bus events,
 * onReadyResume), where the tab fills its view in afterCreate.
 */
public abstract class BaseCourseFragment extends com.nd.hy.android.lesson.core.views.base.BaseCourseFragment {

    @Override
    protected final void onFirstCreate(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    protected abstract void afterCreate(Bundle bundle);
}
