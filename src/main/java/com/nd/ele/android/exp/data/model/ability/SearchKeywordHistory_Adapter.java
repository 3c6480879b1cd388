package com.nd.ele.android.exp.data.model.ability;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The SearchKeywordHistory table of the exp database (in place of DBFlow's generated adapter).
 */
public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {

    public SearchKeywordHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, SearchKeywordHistory.class, "SearchKeywordHistory", new String[]{"keyword"});
    }
}
