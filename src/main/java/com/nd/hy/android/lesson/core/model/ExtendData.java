package com.nd.hy.android.lesson.core.model;

import java.util.HashMap;

/**
 * Extra course data the course screen passes to its tabs and plugins, by key.
 */
public class ExtendData extends HashMap<String, Object> {
}
