/*
 * Callback for a tap on a timetable cell, given by day and section, or on a course.
 */
package com.nd.sdp.android.syllabus.view.widget;

import com.nd.sdp.android.syllabus.model.entity.SimpleCourse;

public interface OnCourseViewClickListener {
    void onClick(int day, int section);

    void onClick(SimpleCourse course);
}
