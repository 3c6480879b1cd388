package com.nd.hy.android.course.fragment;

import android.os.Bundle;

import com.nd.hy.android.course.R;

/**
 * The course's exam tab, shown by the intro tab when the course has exams. The exams themselves
 * are the exam component's; this tab holds their place.
 */
public class CourseExamFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
    }
}
