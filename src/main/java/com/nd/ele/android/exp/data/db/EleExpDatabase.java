package com.nd.ele.android.exp.data.db;

/**
 * The exam-player database (DBFlow's "EleExpDatabase", version 2). Its tables are listed by
 * {@code com.raizlabs.android.dbflow.config.EleExpDatabaseEleExpDatabase_Database}.
 */
public class EleExpDatabase {
}
