/*
 * Reads an offline course's detail from the business-course gateway by course id, as a cold
 * observable that runs the GET each time it is subscribed. Nothing is cached, so every
 * subscription makes a new request.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * An offline course's detail, from the business-course gateway.
 */
public class OfflineCourseStore {
    private final String mCourseId;

    private OfflineCourseStore(String courseId) {
        mCourseId = courseId;
    }

    public static OfflineCourseStore get(String courseId) {
        return new OfflineCourseStore(courseId);
    }

    public Observable<OfflineCourseInfo> network() {
        return Observable.fromCallable(new Callable<OfflineCourseInfo>() {
            @Override
            public OfflineCourseInfo call() throws Exception {
                ClientResource resource = new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/offline_courses/${course_id}"));
                // The id is bound as given; the URL has no query part, so no other arguments
                // apply.
                resource.bindArgument("course_id", mCourseId);
                return resource.get(OfflineCourseInfo.class);
            }
        });
    }
}
