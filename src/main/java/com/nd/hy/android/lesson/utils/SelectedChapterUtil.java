package com.nd.hy.android.lesson.utils;

/**
 * The chapter last chosen on the course page, so the other tabs open on it.
 */
public class SelectedChapterUtil {
    private static String sSelectedChapterId;

    public static void selectChapter(String chapterId) {
        sSelectedChapterId = chapterId;
    }

    public static String getSelectedChapterId() {
        return sSelectedChapterId;
    }
}
