/*
 * Reads the evaluation of one resource within a business course from the business-course gateway,
 * as a cold observable whose GET runs on subscription. The lesson and knowledge ids narrow the
 * query and may be left out.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A lesson resource's evaluation, from the business-course gateway.
 */
public class EvaluationStore {
    /**
     * All four ids are fixed at get() time, so a store describes one request and can be subscribed
     * again to fetch it again.
     */
    private final String mBusinessCourseId;
    private final String mResourceId;
    private final String mLessonId;
    private final String mKnowledgeId;

    private EvaluationStore(String businessCourseId, String resourceId, String lessonId, String knowledgeId) {
        mBusinessCourseId = businessCourseId;
        mResourceId = resourceId;
        mLessonId = lessonId;
        mKnowledgeId = knowledgeId;
    }

    public static EvaluationStore get(String businessCourseId, String resourceId, String lessonId, String knowledgeId) {
        return new EvaluationStore(businessCourseId, resourceId, lessonId, knowledgeId);
    }

    public Observable<Evaluation> network() {
        return Observable.fromCallable(new Callable<Evaluation>() {
            @Override
            public Evaluation call() throws Exception {
                ClientResource resource = new ClientResource(LessonServer.url("business_course_gateway",
                        "v1/business_courses/${course_id}/evaluations/${resource_id}?lesson_id=${lesson_id}&knowledge_id=${knowledge_id}"));
                resource.bindArgument("course_id", mBusinessCourseId);
                resource.bindArgument("resource_id", mResourceId);
                // Null lesson or knowledge ids are sent as empty values, so every placeholder in
                // the URL template is filled.
                resource.bindArgument("lesson_id", mLessonId == null ? "" : mLessonId);
                resource.bindArgument("knowledge_id", mKnowledgeId == null ? "" : mKnowledgeId);
                return resource.get(Evaluation.class);
            }
        });
    }
}
