package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;

/**
 * The exercise screens' fragment base: the course tabs' base (layout, onReadyResume on every
 * resume, requests on io answered on the UI thread), where the screen fills its view in afterCreate.
 */
public abstract class BaseFragment extends BaseCourseFragment {

    @Override
    protected final void onFirstCreate(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected View findViewById(int id) {
        return findViewCall(id);
    }

    protected void showMessage(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
