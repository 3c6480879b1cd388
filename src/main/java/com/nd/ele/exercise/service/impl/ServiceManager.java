/*
 * Enum singleton that holds one client per exercise server. GatewayClient reads a course's
 * chapters and knowledge points; ApiClient reads a user's tag numbers and creates exercise
 * sessions. Every method returns a cold Observable built with fromCallable, so the HTTP call runs
 * on the scheduler the subscriber picks, runs again on each subscription, and reports failures
 * through onError. Base URLs are read from EleExerciseConfig when the request runs, so init must
 * come first, or the URL begins with "null".
 */
package com.nd.ele.exercise.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.ele.exercise.config.EleExerciseConfig;
import com.nd.ele.exercise.model.CourseCatalog;
import com.nd.ele.exercise.model.CourseKonwledge;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The exercise servers' clients. Each call is an Observable that sends its request when
 * subscribed.
 */
public enum ServiceManager {
    /**
     * The only instance; the JVM creates it once, when the enum class is initialized.
     */
    INSTANCE;

    private final GatewayClient mGatewayClient = new GatewayClient();
    private final ApiClient mApiClient = new ApiClient();

    public GatewayClient getGatewayClient() {
        return mGatewayClient;
    }

    public ApiClient getApiClient() {
        return mApiClient;
    }

    /** The gateway: a course's chapters and knowledge points. */
    public static class GatewayClient {
        public Observable<CourseCatalog> getCourseCatalog(final String courseId) {
            return Observable.fromCallable(new Callable<CourseCatalog>() {
                @Override
                public CourseCatalog call() throws Exception {
                    // Parses the reply as a single root CourseCatalog, whose children hold the
                    // chapter tree.
                    return new ClientResource(EleExerciseConfig.getGatewayUrl() + "v1/courses/" + courseId + "/catalogs")
                            .get(CourseCatalog.class);
                }
            });
        }

        public Observable<List<CourseKonwledge>> getCourseKnowledge(final String courseId) {
            return Observable.fromCallable(new Callable<List<CourseKonwledge>>() {
                @Override
                public List<CourseKonwledge> call() throws Exception {
                    // The anonymous TypeReference keeps the List's element type at run time, so
                    // the reply is parsed as CourseKonwledge objects and not as untyped maps.
                    return new ClientResource(EleExerciseConfig.getGatewayUrl() + "v1/courses/" + courseId + "/knowledges")
                            .get(new TypeReference<List<CourseKonwledge>>() {
                            });
                }
            });
        }
    }

    /** The api: the user's numbers for a tag, and new exercise sessions. */
    public static class ApiClient {
        public Observable<UserCourseTagStat> getUserCourseTagStat(final long userId, final String courseId,
                                                                  final String tagType, final String tagValue) {
            return Observable.fromCallable(new Callable<UserCourseTagStat>() {
                @Override
                public UserCourseTagStat call() throws Exception {
                    // The ${...} placeholders are filled by the four bindArgument calls below,
                    // before get() sends the request.
                    ClientResource resource = new ClientResource(EleExerciseConfig.getApiUrl()
                            + "v1/users/${user_id}/courses/${course_id}/tag_stat?tag_type=${tag_type}&tag_value=${tag_value}");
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
                    ClientResource resource = new ClientResource(EleExerciseConfig.getApiUrl() + "v1/exercise_sessions");
                    // The whole map becomes the request body, for example the smart-exercise map
                    // from ParamConvertUtil.
                    resource.addField(param);
                    return resource.post(ExerciseSession.class);
                }
            });
        }
    }
}
