package com.nd.hy.android.lesson.core.views.common;

/**
 * A tab of the course screen: the course platform's tab (the fragment class to show with its
 * arguments, its title, and whether it shows without being asked for).
 */
public class StudyTabItem extends com.nd.hy.android.platform.course.core.views.common.StudyTabItem {
}
