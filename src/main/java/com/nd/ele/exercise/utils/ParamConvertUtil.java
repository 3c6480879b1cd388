package com.nd.ele.exercise.utils;

import com.nd.ele.exercise.model.StartExerciseParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The bodies of the session requests.
 */
public class ParamConvertUtil {

    /** A smart exercise picks questions from the whole course. */
    public static Map<String, Object> getSmartExerciseParam(String courseId) {
        return getParam(courseId, "course", courseId);
    }

    public static Map<String, Object> getTagExerciseParam(StartExerciseParam param) {
        return getParam(param.getCourseId(), param.getTagType(), param.getTagValue());
    }

    private static Map<String, Object> getParam(String courseId, String tagType, String tagValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("tag_type", tagType);
        map.put("tag_value", tagValue);
        return map;
    }
}
