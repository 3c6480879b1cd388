package com.nd.ele.android.exp.data.model;

/**
 * A row of the exp database's AnswerMarkInfo table.
 */
public class AnswerMarkInfo {
    /** The table's primary key. */
    private String questionId;
}
