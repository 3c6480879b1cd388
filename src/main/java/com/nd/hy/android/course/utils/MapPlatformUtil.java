package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.List;

/**
 * Reads the course's settings as the course page shows them.
 */
public class MapPlatformUtil {
    /** Whether the course turns the module on; a module it does not list is off. */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String name) {
        if (modulSettings != null) {
            for (CourseInfo.ModulSetting setting : modulSettings) {
                if (setting != null && name.equals(setting.getName())) {
                    return setting.isEnabled();
                }
            }
        }
        return false;
    }

    /** The titles of the prior courses not yet passed, joined by "、", or null when none is left. */
    public static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        StringBuilder titles = new StringBuilder();
        if (priorCourses != null) {
            for (CourseInfo.PriorCourse course : priorCourses) {
                if (course != null && !course.isPassed()) {
                    if (titles.length() > 0) {
                        titles.append("、");
                    }
                    titles.append(course.getTitle());
                }
            }
        }
        return titles.length() == 0 ? null : titles.toString();
    }
}
