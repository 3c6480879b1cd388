package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;

import com.nd.hy.android.lesson.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.view.CommonStateView;

/**
 * The course page's PK tab (course_id in the arguments), which the intro tab shows or hides by
 * the course's type. Its list is not in this program, so it shows the empty state.
 */
public class CoursePKFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_tab;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        ((CommonStateView) findViewCall(R.id.ele_view_state)).showEmpty();
    }
}
