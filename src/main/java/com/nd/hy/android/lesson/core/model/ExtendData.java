package com.nd.hy.android.lesson.core.model;

import java.util.HashMap;

/**
 * The business's own values on a platform course, by key (such as courseInfo_progress_percent).
 */
public class ExtendData extends HashMap<String, Object> {
}
