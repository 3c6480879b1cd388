/*
 * Creates a new exam session for a paper by posting to the exam service and returns the created
 * session. Each subscription posts again and so creates another session.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Creates a user's session of an exam on a paper, on the exam api.
 */
public class UserExamSessionStore {
    private final String mExamId;
    private final String mPaperId;

    private UserExamSessionStore(String examId, String paperId) {
        mExamId = examId;
        mPaperId = paperId;
    }

    public static UserExamSessionStore get(String examId, String paperId) {
        return new UserExamSessionStore(examId, paperId);
    }

    public Observable<UserExamSession> network() {
        return Observable.fromCallable(new Callable<UserExamSession>() {
            @Override
            public UserExamSession call() throws Exception {
                // The exam id is joined straight into the path rather than bound as an argument.
                ClientResource resource = new ClientResource(LessonServer.url("business_course_exam_new",
                        "v1/exams/" + mExamId + "/user_exam_sessions"));
                // The JSON body carries type 0 and the paper id.
                Map<String, Object> body = new HashMap<String, Object>();
                body.put("type", 0);
                body.put("paper_id", mPaperId);
                resource.addField(body);
                return resource.post(UserExamSession.class);
            }
        });
    }
}
