package com.nd.hy.android.lesson.utils;

/**
 * The chapter the user last chose in a course's catalog, for the course screens to return to.
 */
public class SelectedChapterUtil {
    private static String sSelectedChapterId;

    public static void selectChapter(String chapterId) {
        sSelectedChapterId = chapterId;
    }

    public static String getSelectedChapter() {
        return sSelectedChapterId;
    }
}
