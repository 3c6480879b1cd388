package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A user's study of a business-course resource, from the business-course gateway; with a latest
 * answer time, the study as of that answer.
 */
public class BusinessCourseStudyActivityStore {
    private final String mBusinessCourseId;
    private final String mResourceId;
    private final String mResourceType;
    private final String mLessonId;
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
        return new BusinessCourseStudyActivityStore(businessCourseId, resourceId, resourceType, lessonId, latestAnswerTime, userId);
    }

    public Observable<BusinessCourseStudyActivityVo> network() {
        return Observable.fromCallable(new Callable<BusinessCourseStudyActivityVo>() {
            @Override
            public BusinessCourseStudyActivityVo call() throws Exception {
                ClientResource resource = new ClientResource(EleConfigPropertyUtils.getServerHost("business_course_gateway", "host")
                        + "/v1/users/${user_id}/business_courses/${bc_id}/study_activities/${resource_id}"
                        + "?resource_type=${resource_type}&lesson_id=${lesson_id}"
                        + (mLatestAnswerTime == null ? "" : "&latest_answer_time=" + mLatestAnswerTime));
                resource.bindArgument("user_id", mUserId);
                resource.bindArgument("bc_id", mBusinessCourseId);
                resource.bindArgument("resource_id", mResourceId);
                resource.bindArgument("resource_type", mResourceType);
                resource.bindArgument("lesson_id", mLessonId);
                return resource.get(BusinessCourseStudyActivityVo.class);
            }
        });
    }
}
