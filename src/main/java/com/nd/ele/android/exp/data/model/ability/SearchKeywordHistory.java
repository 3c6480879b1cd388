package com.nd.ele.android.exp.data.model.ability;

/**
 * A row of the exp database's SearchKeywordHistory table.
 */
public class SearchKeywordHistory {
    /** The table's primary key. */
    private String keyword;
}
