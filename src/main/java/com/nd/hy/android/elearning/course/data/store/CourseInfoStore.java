/*
 * Fetches a course for one user and keeps the last non-null answer in a process-wide map.
 * Instances come from the get factories and do not change after construction. network() builds a
 * GET on the ecourse host with the course id, user id and enroll flag, and stores a non-null
 * result under the course and user key. query() returns what that key holds. Both return
 * Observables built with fromCallable, so nothing runs until a subscriber arrives, and the caller
 * chooses the scheduler.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * A classic course as the given user sees it, from the course gateway (elearning-configs
 * "ecourse_host"); the last one read for each course and user is kept for query().
 */
public class CourseInfoStore {
    /**
     * Static and concurrent: shared by every instance, written on whatever thread network() runs
     * on while query() may read it elsewhere.
     */
    private static final Map<String, CourseInfo> CACHE = new ConcurrentHashMap<>();

    private final String mCourseId;
    private final String mUserId;
    private final boolean mEnrollStatusChange;

    private CourseInfoStore(String courseId, String userId, boolean enrollStatusChange) {
        mCourseId = courseId;
        mUserId = userId;
        mEnrollStatusChange = enrollStatusChange;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        // Same as passing false for the enroll flag.
        return new CourseInfoStore(courseId, userId, false);
    }

    /**
     * @param enrollStatusChange asks the server to look again whether the user's enrolment
     *                           changed
     */
    public static CourseInfoStore get(String courseId, String userId, boolean enrollStatusChange) {
        return new CourseInfoStore(courseId, userId, enrollStatusChange);
    }

    /** The course last read for this user, or null. */
    public Observable<CourseInfo> query() {
        return Observable.fromCallable(new Callable<CourseInfo>() {
            @Override
            public CourseInfo call() {
                // Emits null before any successful network() for this course and user.
                return CACHE.get(key());
            }
        });
    }

    public Observable<CourseInfo> network() {
        return Observable.fromCallable(new Callable<CourseInfo>() {
            @Override
            public CourseInfo call() throws Exception {
                String host = EleConfigPropertyUtils.getServerHost("ecourse", "host");
                // The slash is added only when the host lacks one, so the path never doubles it.
                ClientResource resource = new ClientResource((host.endsWith("/") ? host : host + "/")
                        + "v1/courses/${course_id}?user_id=${user_id}&enroll_status_change=${enroll_status_change}");
                resource.bindArgument("course_id", mCourseId);
                resource.bindArgument("user_id", mUserId);
                // Bound even when false, so every request carries enroll_status_change.
                resource.bindArgument("enroll_status_change", mEnrollStatusChange);
                CourseInfo courseInfo = resource.get(CourseInfo.class);
                // A null response leaves the previous entry in place, so query() keeps the last
                // non-null course.
                if (courseInfo != null) {
                    CACHE.put(key(), courseInfo);
                }
                return courseInfo;
            }
        });
    }

    private String key() {
        // Example: course "c1" and user "u1" give "c1/u1", so each user's copy of a course sits
        // under its own key.
        return mCourseId + "/" + mUserId;
    }
}
