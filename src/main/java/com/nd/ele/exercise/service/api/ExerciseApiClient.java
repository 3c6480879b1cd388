package com.nd.ele.exercise.service.api;

import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The exercise api: a user's counts on a tag, and new exercise sessions.
 */
public class ExerciseApiClient {
    private final String mHost;

    public ExerciseApiClient(String host) {
        mHost = host;
    }

    public Observable<UserCourseTagStat> getUserCourseTagStat(final long userId, final String courseId,
                                                              final String tagType, final String tagValue) {
        return Observable.fromCallable(new Callable<UserCourseTagStat>() {
            @Override
            public UserCourseTagStat call() throws Exception {
                ClientResource resource = new ClientResource(mHost
                        + "/v1/users/${user_id}/courses/${course_id}/tag_stats/${tag_type}/${tag_value}");
                resource.bindArgument("user_id", userId);
                resource.bindArgument("course_id", courseId);
                resource.bindArgument("tag_type", tagType);
                resource.bindArgument("tag_value", tagValue);
                return resource.get(UserCourseTagStat.class);
            }
        });
    }

    public Observable<ExerciseSession> createSession(final Map<String, Object> param) {
        return Observable.fromCallable(new Callable<ExerciseSession>() {
            @Override
            public ExerciseSession call() throws Exception {
                ClientResource resource = new ClientResource(mHost + "/v1/sessions");
                resource.addField(param);
                return resource.post(ExerciseSession.class);
            }
        });
    }
}
