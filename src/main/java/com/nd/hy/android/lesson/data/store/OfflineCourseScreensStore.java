/*
 * Pages through an offline course's screenings for one user on the business-course gateway and
 * remembers the latest page in a process-wide map keyed by course and user. network(offset, limit)
 * issues the GET on subscription and caches any non-null reply. query() reads only the map and
 * emits nothing before a successful fetch.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * An offline course's screenings for a user, from the business-course gateway; query() answers
 * what the last network() got (nothing before).
 */
public class OfflineCourseScreensStore {
    /**
     * The key ignores offset and limit, so query() returns whichever page was fetched last for the
     * pair; e.g. after network(20, 10) the map holds that page, not the first one.
     */
    private static final Map<String, OfflineCourseScreens> CACHE = new ConcurrentHashMap<String, OfflineCourseScreens>();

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
        OfflineCourseScreens cached = CACHE.get(key());
        return cached == null ? Observable.<OfflineCourseScreens>empty() : Observable.just(cached);
    }

    public Observable<OfflineCourseScreens> network(final int offset, final int limit) {
        return Observable.fromCallable(new Callable<OfflineCourseScreens>() {
            @Override
            public OfflineCourseScreens call() throws Exception {
                ClientResource resource = new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/offline_courses/${course_id}/screens?$offset=${offset}&$limit=${limit}&user_id=${user_id}"));
                resource.bindArgument("course_id", mCourseId);
                resource.bindArgument("offset", offset);
                resource.bindArgument("limit", limit);
                resource.bindArgument("user_id", mUserId);
                OfflineCourseScreens screens = resource.get(OfflineCourseScreens.class);
                if (screens != null) {
                    CACHE.put(key(), screens);
                }
                return screens;
            }
        });
    }
}
