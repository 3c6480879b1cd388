package com.nd.ele.android.exp.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The UserAnswerBody table of the exp database (in place of DBFlow's generated adapter).
 */
public final class UserAnswerBody_Adapter extends ModelAdapter<UserAnswerBody> {

    public UserAnswerBody_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition, UserAnswerBody.class, "UserAnswerBody", new String[]{"questionId"});
    }
}
