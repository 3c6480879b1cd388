/*
 * Lazily builds one process-wide SQLiteOpenHelper for the birthday wishes database and defines its
 * three tables. getInstance creates it under a lock on the class, and closeDB and getVersion go
 * through that same shared instance. The framework calls onCreate when it first creates the
 * database file and onUpgrade when the stored version is below DATABASE_VERSION; onUpgrade hands
 * the schema work to UpgradeUtils.
 */
package com.nd.module_birthdaywishes.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * SQLiteOpenHelper的wrap类
 * <p>注意，此类并不是单例类最好的实现，作为一个Wrap类，这么写足够</p>
 */
public class SQLiteOpenHelperWrap extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "birthdaywishes.db";
    /**
     * Raising this number makes the next getWritableDatabase call on an older database file run
     * onUpgrade with the old and new versions.
     */
    public static final int DATABASE_VERSION = 3;

    private static SQLiteOpenHelperWrap sInstance;
    private static String TAG = "SQLiteOpenHelperWrap";

    public SQLiteOpenHelperWrap(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SQLiteOpenHelperWrap(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);
    }

    public SQLiteOpenHelperWrap(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_NAME, factory, version, errorHandler);
    }

    public static void closeDB(Context context) {
        SQLiteOpenHelperWrap.getInstance(context).close();
    }

    /**
     * The first caller's context is the one kept; later calls get the existing instance and their
     * context argument is ignored.
     */
    public static SQLiteOpenHelperWrap getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SQLiteOpenHelperWrap.class) {
                if (sInstance == null) {
                    sInstance = new SQLiteOpenHelperWrap(context);
                }
            }
        }
        return sInstance;
    }

    public static int getVersion(Context context) {
        // getWritableDatabase opens the file, and creates or upgrades it if needed, before the
        // stored version is read.
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        return db.getVersion();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the same statements be rerun from UpgradeUtils without failing on
        // tables that already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_preload_info ( time_stamp INTEGER, info VARCHAR, type VARCHAR, _uid VARCHAR, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR )");
        Log.i(TAG, "创建数据库 数据库版本" + "(这里并没有真正创建，只有在调用getWritableDatabase时才会创建)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The log line that follows runs even if the upgrade failed, because upgradeVersion logs
        // errors itself and does not rethrow them.
        UpgradeUtils.upgradeVersion(db, oldVersion, newVersion);
        Log.i(TAG, "升级数据库 旧数据库版本:" + oldVersion + ";新数据库版本：" + newVersion);
    }
}
