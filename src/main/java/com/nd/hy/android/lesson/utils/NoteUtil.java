package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;

/**
 * How the note component names what a note is about, and where it reads the course's data.
 */
public class NoteUtil {
    public enum TargetType {
        COURSE("course");

        private final String value;

        TargetType(String value) {
            this.value = value;
        }
    }

    /** A note's target: its type and, below the course, the resource id (null for the course). */
    public static class Target {
        private final TargetType type;
        private final String id;

        public Target(TargetType type, String id) {
            this.type = type;
            this.id = id;
        }
    }

    /** "courseId:type" or "courseId:type:id". */
    public static String formatTagetId(Target target, String courseId) {
        return courseId + ":" + target.type.value + (target.id == null ? "" : ":" + target.id);
    }

    /** The business-course gateway, which answers the note component about the course. */
    public static String getBizUrl() {
        return EleConfigPropertyUtils.getServerHost("business_course_gateway", "host");
    }
}
