package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How a session's paper is chosen: the strategy type and the paper.
 */
public class ExamPaperStrategy {
    @JsonProperty("type")
    private final int type;
    @JsonProperty("paper_id")
    private final String paperId;

    public ExamPaperStrategy(int type, String paperId) {
        this.type = type;
        this.paperId = paperId;
    }

    public int getType() {
        return type;
    }

    public String getPaperId() {
        return paperId;
    }
}
