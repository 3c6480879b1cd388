package com.nd.hy.android.course.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * How the note component names what a note belongs to (as for a business course), and where it
 * reads the classic course's data.
 */
public class NoteUtil extends com.nd.hy.android.lesson.utils.NoteUtil {
    private static final String COURSE_COMPONENT = "com.nd.sdp.component.elearning-course";

    /** The course business-data server the note component asks (the component's ecourse_biz_data_host). */
    public static String getBizUrl() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(COURSE_COMPONENT);
        return bean == null ? null : bean.getProperty("ecourse_biz_data_host", null);
    }
}
