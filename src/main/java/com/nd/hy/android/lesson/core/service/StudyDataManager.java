/*
 * Builds Rx streams that fetch a course's catalogs or a lesson's resource list from the
 * business_course_gateway server. The host comes from LessonServer.url.
 */
package com.nd.hy.android.lesson.core.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.data.model.CourseCatalog;
import com.nd.hy.android.lesson.data.store.LessonServer;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The course's study data on the business-course gateway (elearning-configs
 * "business_course_gateway_host").
 */
public class StudyDataManager {
    /**
     * Because of fromCallable, nothing is requested until subscription, and each subscription
     * makes its own GET. A failed request reaches the subscriber's onError.
     */
    public Observable<List<PlatformResourceVo>> getResourcesByLesson(final String courseId, final String lessonId) {
        return Observable.fromCallable(new Callable<List<PlatformResourceVo>>() {
            @Override
            public List<PlatformResourceVo> call() throws Exception {
                // The path is built from the raw ids, for example course c1 and lesson l2 give
                // v1/business_courses/c1/lessons/l2/resources. The JSON array is read into a typed
                // list through the anonymous TypeReference.
                return new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/business_courses/" + courseId + "/lessons/" + lessonId + "/resources"))
                        .get(new TypeReference<List<PlatformResourceVo>>() {
                        });
            }
        });
    }

    public Observable<List<CourseCatalog>> getCatalogs(final String courseId) {
        return Observable.fromCallable(new Callable<List<CourseCatalog>>() {
            @Override
            public List<CourseCatalog> call() throws Exception {
                // The same deferred GET against v1/business_courses/{courseId}/catalogs.
                return new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/business_courses/" + courseId + "/catalogs"))
                        .get(new TypeReference<List<CourseCatalog>>() {
                        });
            }
        });
    }
}
