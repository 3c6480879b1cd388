/*
 * Reads a user's state in one study activity of a business course from the business-course
 * gateway, as a cold observable that issues the GET when subscribed. get() captures the course,
 * the resource and its optional type, the lesson, the latest answer time and the user. network()
 * fills every placeholder of the URL from these values.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The user's state in a course activity, from the business-course gateway; latestAnswerTime
 * (when given) asks for the state after that answer.
 */
public class BusinessCourseStudyActivityStore {
    private final String mBusinessCourseId;
    private final String mResourceId;
    private final String mResourceType;
    private final String mLessonId;
    /**
     * Boxed so that null can mean no answer time; network() then sends latest_answer_time with an
     * empty value.
     */
    private final Long mLatestAnswerTime;
    private final String mUserId;

    private BusinessCourseStudyActivityStore(String businessCourseId, String resourceId, String resourceType,
                                             String lessonId, Long latestAnswerTime, String userId) {
        mBusinessCourseId = businessCourseId;
        mResourceId = resourceId;
        mResourceType = resourceType;
        mLessonId = lessonId;
        mLatestAnswerTime = latestAnswerTime;
        mUserId = userId;
    }

    public static BusinessCourseStudyActivityStore get(String businessCourseId, String resourceId, String resourceType,
                                                       String lessonId, Long latestAnswerTime, String userId) {
        return new BusinessCourseStudyActivityStore(businessCourseId, resourceId, resourceType, lessonId,
                latestAnswerTime, userId);
    }

    public Observable<BusinessCourseStudyActivityVo> network() {
        return Observable.fromCallable(new Callable<BusinessCourseStudyActivityVo>() {
            @Override
            public BusinessCourseStudyActivityVo call() throws Exception {
                ClientResource resource = new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/business_courses/${course_id}/study_activities/${resource_id}"
                                + "?resource_type=${resource_type}&lesson_id=${lesson_id}&user_id=${user_id}&latest_answer_time=${time}"));
                resource.bindArgument("course_id", mBusinessCourseId);
                resource.bindArgument("resource_id", mResourceId);
                // Optional parts that are null are bound as empty strings, so every query key is
                // still present, e.g. resource_type= with no value. The course, resource and user
                // ids are bound as given.
                resource.bindArgument("resource_type", mResourceType == null ? "" : mResourceType);
                resource.bindArgument("lesson_id", mLessonId == null ? "" : mLessonId);
                resource.bindArgument("user_id", mUserId);
                // The time is sent in decimal, e.g. 42 becomes latest_answer_time=42.
                resource.bindArgument("time", mLatestAnswerTime == null ? "" : String.valueOf(mLatestAnswerTime));
                return resource.get(BusinessCourseStudyActivityVo.class);
            }
        });
    }
}
