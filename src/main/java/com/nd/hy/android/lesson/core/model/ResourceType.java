package com.nd.hy.android.lesson.core.model;

/**
 * The kinds of course resource that open an exam: a chapter's exam and a one-off test.
 */
public enum ResourceType {
    CHAPTER_EXAM, ONE_OFF_TEST
}
