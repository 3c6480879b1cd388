package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The exam service (examplayer_examHost): new sessions on an exam.
 */
public class ExamService {

    public Observable<UserExamSession> createUserExamSession(final String examId, final ExamPaperStrategy strategy) {
        return Observable.fromCallable(new Callable<UserExamSession>() {
            @Override
            public UserExamSession call() throws Exception {
                ClientResource resource = new ClientResource(EleConfigPropertyUtils.getServerHost("examplayer", "examHost")
                        + "/v1/exams/${exam_id}/user_exam_sessions");
                resource.bindArgument("exam_id", examId);
                resource.addField(strategy);
                return resource.post(UserExamSession.class);
            }
        });
    }
}
