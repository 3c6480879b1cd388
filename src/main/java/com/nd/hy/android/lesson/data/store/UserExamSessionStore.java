package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A new session on an exam with a given paper, created on the exam service.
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
                ClientResource resource = new ClientResource(EleConfigPropertyUtils.getServerHost("business_course_exam_new", "host")
                        + "/v1/exams/${exam_id}/user_exam_sessions");
                resource.bindArgument("exam_id", mExamId);
                Map<String, Object> body = new HashMap<>();
                body.put("strategy", 0);
                body.put("paper_id", mPaperId);
                resource.addField(body);
                return resource.post(UserExamSession.class);
            }
        });
    }
}
