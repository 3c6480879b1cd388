package com.nd.ele.exercise.service.api;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.ele.exercise.model.CourseCatalog;
import com.nd.ele.exercise.model.CourseKonwledge;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The exercise gateway: a course's chapter tree and its knowledge points.
 */
public class ExerciseGatewayClient {
    private final String mHost;

    public ExerciseGatewayClient(String host) {
        mHost = host;
    }

    public Observable<CourseCatalog> getCourseCatalog(final String courseId) {
        return Observable.fromCallable(new Callable<CourseCatalog>() {
            @Override
            public CourseCatalog call() throws Exception {
                ClientResource resource = new ClientResource(mHost + "/v1/courses/${course_id}/catalogs");
                resource.bindArgument("course_id", courseId);
                return resource.get(CourseCatalog.class);
            }
        });
    }

    public Observable<List<CourseKonwledge>> getCourseKnowledge(final String courseId) {
        return Observable.fromCallable(new Callable<List<CourseKonwledge>>() {
            @Override
            public List<CourseKonwledge> call() throws Exception {
                ClientResource resource = new ClientResource(mHost + "/v1/courses/${course_id}/knowledges");
                resource.bindArgument("course_id", courseId);
                return resource.get(new TypeReference<List<CourseKonwledge>>() {
                });
            }
        });
    }
}
