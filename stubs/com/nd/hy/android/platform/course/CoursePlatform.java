// Stand-in: the course platform's setup: the business that hosts courses on it gives each course
// page its tabs and its course info.
package com.nd.hy.android.platform.course;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

public final class CoursePlatform {

    public interface CourseProvider {
        List<StudyTabItem> getTabs(String courseId);

        Object getCourseInfo(String courseId);

        /** Fills the page's header (above the tabs) with the business's course plugins. */
        void onCreateHeader(android.app.Activity page, android.view.ViewGroup header, String courseId);
    }

    private static CourseProvider sProvider;

    private CoursePlatform() {
    }

    public static void init(CourseProvider provider) {
        sProvider = provider;
    }

    public static CourseProvider getProvider() {
        return sProvider;
    }
}
