/*
 * Registers three model classes with DBFlow under one database definition, in the same way as the
 * lesson database. The constructor maps each class to this definition in the holder, then records
 * its table name and builds its row adapter. None of them get a container adapter. The overrides
 * return fixed settings: version 2 and the name EleExpDatabase.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.ele.android.exp.data.db.EleExpDatabase;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo_Adapter;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Adapter;
import com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory;
import com.nd.ele.android.exp.data.model.ability.SearchKeywordHistory_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify
 */
public final class EleExpDatabaseEleExpDatabase_Database extends DatabaseDefinition {

  /**
   * The holder entries are all added before any adapter is constructed, so every class already
   * resolves to this database when its adapter is built.
   */
  public EleExpDatabaseEleExpDatabase_Database(DatabaseHolder holder) {
    
      holder.putDatabaseForTable(SearchKeywordHistory.class, this);
        
      holder.putDatabaseForTable(UserAnswerBody.class, this);
        
      holder.putDatabaseForTable(AnswerMarkInfo.class, this);
        
      models.add(SearchKeywordHistory.class);
      // Here the table names match the class names exactly, unlike the snake_case names used in
      // the lesson database.
      modelTableNames.put("SearchKeywordHistory", SearchKeywordHistory.class);
      modelAdapters.put(SearchKeywordHistory.class, new SearchKeywordHistory_Adapter(holder, this));
        
      models.add(UserAnswerBody.class);
      modelTableNames.put("UserAnswerBody", UserAnswerBody.class);
      modelAdapters.put(UserAnswerBody.class, new UserAnswerBody_Adapter(holder, this));
        
      models.add(AnswerMarkInfo.class);
      modelTableNames.put("AnswerMarkInfo", AnswerMarkInfo.class);
      modelAdapters.put(AnswerMarkInfo.class, new AnswerMarkInfo_Adapter(holder, this));
        
      // Never runs; keeps a reference to the hotfix Hack class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

  @Override
  public final Class getAssociatedDatabaseClassFile() {
    return EleExpDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // A file stored at version 1 is upgraded to 2 when DBFlow opens it.
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    return "EleExpDatabase";
  }
}
