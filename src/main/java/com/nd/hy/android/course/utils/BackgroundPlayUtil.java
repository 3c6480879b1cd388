package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * Where the course videos' background play is kept: one switch for every course
 * (ALL_VIDEO_BACKGROUND_OPEN_KEY), and a switch per course id.
 */
public class BackgroundPlayUtil {
    private static final String OPEN_ALL = "ele_course_video_background_all";
    private static final String PER_COURSE = "ele_course_video_background_course";

    public static SharedPreferencesUtil getOpenAllUtil(Context context) {
        return new SharedPreferencesUtil(context, OPEN_ALL);
    }

    public static SharedPreferencesUtil getBackgroundUtil(Context context) {
        return new SharedPreferencesUtil(context, PER_COURSE);
    }
}
