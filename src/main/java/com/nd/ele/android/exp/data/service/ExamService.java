/*
 * Builds a lazy Observable that, once subscribed, posts a paper strategy to the exam api to create
 * a user's exam session and parses the reply into a UserExamSession.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The exam api (elearning-configs "examplayer_examHost"): creates a user's session of an exam.
 */
public class ExamService {
    public Observable<UserExamSession> createUserExamSession(final String examId, final ExamPaperStrategy strategy) {
        // fromCallable defers the request until subscription, and any exception thrown inside
        // reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<UserExamSession>() {
            @Override
            public UserExamSession call() throws Exception {
                String host = EleConfigPropertyUtils.getServerHost("examplayer", "examHost");
                // A "/" is added only when the configured host lacks one, so both "host" and
                // "host/" with exam E1 give "host/v1/exams/E1/user_exam_sessions".
                ClientResource resource = new ClientResource((host.endsWith("/") ? host : host + "/")
                        + "v1/exams/" + examId + "/user_exam_sessions");
                resource.addField(strategy);
                return resource.post(UserExamSession.class);
            }
        });
    }
}
