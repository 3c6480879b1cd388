package com.nd.ele.android.exp.data;

import com.nd.ele.android.exp.data.service.ExamService;

/**
 * The exam container's services.
 */
public class DataLayer {
    private final ExamService mExamService = new ExamService();

    public ExamService getExamService() {
        return mExamService;
    }
}
