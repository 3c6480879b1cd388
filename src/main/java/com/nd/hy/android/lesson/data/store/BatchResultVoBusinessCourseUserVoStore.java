/*
 * Sends enrolment requests for a list of users to the business-course service and reads back the
 * enrolled users, both as cold observables that do nothing until subscribed. get() fixes the
 * course, the operator and the user list. users() builds the shared endpoint with the course
 * bound, and each caller binds the operator itself. network() posts once for each listed user, in
 * list order, and gathers the replies; enrolled() issues a single GET to the same endpoint.
 */
package com.nd.hy.android.lesson.data.store;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Enrols users in a business course on the business-course service, one request a user, as the
 * operator userId (network()); enrolled() reads who is enrolled.
 */
public class BatchResultVoBusinessCourseUserVoStore {
    private final String mCourseId;
    private final String mUserId;
    private final List<String> mUserIds;

    private BatchResultVoBusinessCourseUserVoStore(String courseId, String userId, List<String> userIds) {
        mCourseId = courseId;
        mUserId = userId;
        mUserIds = userIds;
    }

    public static BatchResultVoBusinessCourseUserVoStore get(String courseId, String userId, List<String> userIds) {
        return new BatchResultVoBusinessCourseUserVoStore(courseId, userId, userIds);
    }

    /**
     * Returns a fresh resource on each call, because network() adds a different body to each
     * request; operator_id is left for the caller to bind.
     */
    private ClientResource users() {
        ClientResource resource = new ClientResource(LessonServer.url("business_course_service",
                "v1/business_courses/${course_id}/users?operator_id=${operator_id}"));
        resource.bindArgument("course_id", mCourseId);
        return resource;
    }

    public Observable<List<BatchResultVoBusinessCourseUserVo>> network() {
        return Observable.fromCallable(new Callable<List<BatchResultVoBusinessCourseUserVo>>() {
            @Override
            public List<BatchResultVoBusinessCourseUserVo> call() throws Exception {
                List<BatchResultVoBusinessCourseUserVo> results = new ArrayList<BatchResultVoBusinessCourseUserVo>();
                // An empty user list makes no request and emits an empty list. If any post throws,
                // the observable ends with that error and the replies gathered so far are not
                // emitted.
                for (String userId : mUserIds) {
                    ClientResource resource = users();
                    resource.bindArgument("operator_id", mUserId);
                    resource.addField(new BatchResultVoBusinessCourseUserVo(mCourseId, userId));
                    results.add(resource.post(BatchResultVoBusinessCourseUserVo.class));
                }
                return results;
            }
        });
    }

    public Observable<List<BatchResultVoBusinessCourseUserVo>> enrolled() {
        return Observable.fromCallable(new Callable<List<BatchResultVoBusinessCourseUserVo>>() {
            @Override
            public List<BatchResultVoBusinessCourseUserVo> call() throws Exception {
                ClientResource resource = users();
                resource.bindArgument("operator_id", mUserId);
                return resource.get(new TypeReference<List<BatchResultVoBusinessCourseUserVo>>() {
                });
            }
        });
    }
}
