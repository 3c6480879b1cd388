package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The sessions of an offline course for a user, from the business-course gateway; the last answer
 * is kept for query().
 */
public class OfflineCourseScreensStore {
    private static final Map<String, OfflineCourseScreens> CACHE = new HashMap<>();

    private final String mCourseId;
    private final String mUserId;

    private OfflineCourseScreensStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static OfflineCourseScreensStore get(String courseId, String userId) {
        return new OfflineCourseScreensStore(courseId, userId);
    }

    private String key() {
        return mCourseId + "/" + mUserId;
    }

    public Observable<OfflineCourseScreens> query() {
        return Observable.fromCallable(new Callable<OfflineCourseScreens>() {
            @Override
            public OfflineCourseScreens call() {
                synchronized (CACHE) {
                    return CACHE.get(key());
                }
            }
        });
    }

    public Observable<OfflineCourseScreens> network(final int offset, final int limit) {
        return Observable.fromCallable(new Callable<OfflineCourseScreens>() {
            @Override
            public OfflineCourseScreens call() throws Exception {
                ClientResource resource = new ClientResource(EleConfigPropertyUtils.getServerHost("business_course_gateway", "host")
                        + "/v1/offline_courses/${course_id}/screens?offset=${offset}&limit=${limit}");
                resource.bindArgument("course_id", mCourseId);
                resource.bindArgument("offset", offset);
                resource.bindArgument("limit", limit);
                OfflineCourseScreens screens = resource.get(OfflineCourseScreens.class);
                synchronized (CACHE) {
                    CACHE.put(key(), screens);
                }
                return screens;
            }
        });
    }
}
