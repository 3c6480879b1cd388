package com.nd.ele.exercise.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies of the exercise api.
 */
public class ParamConvertUtil {
    /** A smart exercise over the whole course. */
    public static Map<String, Object> getSmartExerciseParam(String courseId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("course_id", courseId);
        param.put("tag_type", "course");
        param.put("tag_value", courseId);
        param.put("mode", "smart");
        return param;
    }
}
