package com.nd.hy.android.lesson.fragment;

/**
 * The course's unlock panel; a tab that shows it is told when the user goes on to study the course.
 */
public class CourseUnlockInfo {
    public interface GoCourseListener {
        void goCourse();
    }
}
