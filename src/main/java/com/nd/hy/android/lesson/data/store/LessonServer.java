package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;

/**
 * The e-learning servers the lesson stores ask (elearning-configs "business_course_*_host").
 */
public final class LessonServer {
    private LessonServer() {
    }

    public static String url(String server, String path) {
        String host = EleConfigPropertyUtils.getServerHost(server, "host");
        return (host.endsWith("/") ? host : host + "/") + path;
    }
}
