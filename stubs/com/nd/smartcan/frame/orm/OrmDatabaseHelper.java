// Stand-in: the platform's shared ORMLite database (smartcanOrmAutoCreate.db); a registered class
// gets its table created when missing.
package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "smartcanOrmAutoCreate.db";

    public OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public void registerOrmClass(Class<?> cls) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), cls);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot create the table of " + cls, e);
        }
    }
}
