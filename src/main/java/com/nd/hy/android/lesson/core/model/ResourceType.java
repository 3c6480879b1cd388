package com.nd.hy.android.lesson.core.model;

/**
 * Kinds of exam resources of a course: a chapter's exam, and a one-off test after the course.
 */
public enum ResourceType {
    CHAPTER_EXAM, ONE_OFF_TEST
}
