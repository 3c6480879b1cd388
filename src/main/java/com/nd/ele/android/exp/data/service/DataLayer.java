/*
 * Creates one ExamService per DataLayer and returns that same object on every call.
 */
package com.nd.ele.android.exp.data.service;

/**
 * The exam-player container's services.
 */
public class DataLayer {
    private final ExamService mExamService = new ExamService();

    public ExamService getExamService() {
        return mExamService;
    }
}
