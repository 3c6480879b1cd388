// Stand-in: the course platform's setup: the business that hosts courses on it gives each course
// page its tabs, its course info and its chapter tree. Several businesses may host courses: a page opened with
// EXTRA_BUSINESS asks the provider set under that name, other pages the one set by init(provider).
package com.nd.hy.android.platform.course;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoursePlatform {

    public interface CourseProvider {
        List<StudyTabItem> getTabs(String courseId);

        Object getCourseInfo(String courseId);

        /** The course's chapter tree with its lessons, which the page answers to GetCatalog. */
        Object getCatalog(String courseId);

        /** Fills the page's header (above the tabs) with the business's course plugins. */
        void onCreateHeader(android.app.Activity page, android.view.ViewGroup header, String courseId);
    }

    public static final String EXTRA_BUSINESS = "course_business";

    private static CourseProvider sProvider;
    private static final Map<String, CourseProvider> sProviders = new ConcurrentHashMap<>();

    private CoursePlatform() {
    }

    public static void init(CourseProvider provider) {
        sProvider = provider;
    }

    public static CourseProvider getProvider() {
        return sProvider;
    }

    public static void init(String business, CourseProvider provider) {
        if (provider == null) {
            sProviders.remove(business);
        } else {
            sProviders.put(business, provider);
        }
    }

    public static CourseProvider getProvider(String business) {
        return business == null ? sProvider : sProviders.get(business);
    }
}
