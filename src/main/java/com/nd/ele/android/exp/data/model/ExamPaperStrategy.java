package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How a new exam session picks its paper: the strategy and the paper.
 */
public class ExamPaperStrategy {
    @JsonProperty("strategy")
    private final int strategy;
    @JsonProperty("paper_id")
    private final String paperId;

    public ExamPaperStrategy(int strategy, String paperId) {
        this.strategy = strategy;
        this.paperId = paperId;
    }
}
