package com.nd.hy.android.course.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * How the note component names what a note belongs to, and where it reads the course's data.
 */
public class NoteUtil {
    private static final String COURSE_COMPONENT = "com.nd.sdp.component.elearning-course";

    public enum TargetType {
        COURSE("course");

        private final String value;

        TargetType(String value) {
            this.value = value;
        }
    }

    /** What a note is taken on: a kind, and the resource within the course (null: the course). */
    public static class Target {
        private final TargetType type;
        private final String resourceId;

        public Target(TargetType type, String resourceId) {
            this.type = type;
            this.resourceId = resourceId;
        }
    }

    /** "<course id>:<kind>", then ":<resource id>" for a resource. */
    public static String formatTagetId(Target target, String courseId) {
        String id = courseId + ":" + target.type.value;
        return target.resourceId == null ? id : id + ":" + target.resourceId;
    }

    /** The course business-data server the note component asks (the component's ecourse_biz_data_host). */
    public static String getBizUrl() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(COURSE_COMPONENT);
        return bean == null ? null : bean.getProperty("ecourse_biz_data_host", null);
    }
}
