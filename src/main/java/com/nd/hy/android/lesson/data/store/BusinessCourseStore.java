/*
 * Fetches a business course as seen by one user from the business-course gateway and keeps the
 * latest reply in a process-wide map, so a later store for the same course and user can answer
 * from memory. network() performs the GET when subscribed and stores any non-null reply. query()
 * reads only the map, and completes with no item until a network() for the same pair has
 * succeeded.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * A business course for a user, from the business-course gateway; enrollChange asks the gateway
 * to check the user's enrolment again. query() answers what the last network() got (nothing
 * before).
 */
public class BusinessCourseStore {
    /**
     * Shared by every instance and thread and keyed by key(); entries are only replaced, never
     * removed.
     */
    private static final Map<String, CourseVo> CACHE = new ConcurrentHashMap<String, CourseVo>();

    private final String mCourseId;
    private final String mUserId;
    private final boolean mEnrollChange;

    private BusinessCourseStore(String courseId, String userId, boolean enrollChange) {
        mCourseId = courseId;
        mUserId = userId;
        mEnrollChange = enrollChange;
    }

    public static BusinessCourseStore get(String courseId, String userId) {
        return new BusinessCourseStore(courseId, userId, false);
    }

    public static BusinessCourseStore get(String courseId, String userId, boolean enrollChange) {
        return new BusinessCourseStore(courseId, userId, enrollChange);
    }

    /**
     * Joins the course and the user with a slash, e.g. course c1 and user u7 give c1/u7.
     */
    private String key() {
        return mCourseId + "/" + mUserId;
    }

    public Observable<CourseVo> query() {
        CourseVo cached = CACHE.get(key());
        return cached == null ? Observable.<CourseVo>empty() : Observable.just(cached);
    }

    public Observable<CourseVo> network() {
        return Observable.fromCallable(new Callable<CourseVo>() {
            @Override
            public CourseVo call() throws Exception {
                ClientResource resource = new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/business_courses/${course_id}?user_id=${user_id}&enroll_change=${enroll_change}"));
                resource.bindArgument("course_id", mCourseId);
                resource.bindArgument("user_id", mUserId);
                resource.bindArgument("enroll_change", mEnrollChange);
                CourseVo course = resource.get(CourseVo.class);
                // A null reply leaves any earlier cached course in place, so query() keeps
                // answering with it.
                if (course != null) {
                    CACHE.put(key(), course);
                }
                return course;
            }
        });
    }
}
