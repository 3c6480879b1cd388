package com.nd.hy.android.lesson.core.views.common;

/**
 * A tab of the course page that this business course puts on the course platform.
 */
public class StudyTabItem extends com.nd.hy.android.platform.course.core.views.common.StudyTabItem {
}
