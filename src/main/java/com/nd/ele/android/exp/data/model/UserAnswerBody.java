package com.nd.ele.android.exp.data.model;

/**
 * A row of the exp database's UserAnswerBody table.
 */
public class UserAnswerBody {
    /** The table's primary key. */
    private String questionId;
}
