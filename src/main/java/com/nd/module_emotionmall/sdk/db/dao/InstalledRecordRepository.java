/*
 * Keeps the installed packages in one SQLite table, one row per package, user and environment,
 * with the folder holding the package's files and a position that orders "my emotions". Every
 * public method is static and synchronized on the class, and each one reaches the database through
 * db(). save puts a package at position 0 and moves the user's others down one place. getRecords
 * reads the rows back in position order, and savePositions rewrites that order from a list of ids.
 */
package com.nd.module_emotionmall.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages per user, environment and category (SQLite emotionmall.db).
 */
public final class InstalledRecordRepository {

    private static final String TABLE = "installed_emotion";
    /**
     * Both fields are guarded by the class lock that db() takes; sContext is the application
     * context the current helper was built for.
     */
    private static Helper sHelper;
    private static Context sContext;

    private InstalledRecordRepository() {
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The database is emotionmall.db at schema version 1; SQLiteOpenHelper runs onCreate
            // only when the file does not exist yet.
            super(context, "emotionmall.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has no key; save keeps each (pkg_id, user_id, env) to one row by deleting
            // before it inserts. Positions are shared across all of a user's categories.
            db.execSQL("CREATE TABLE " + TABLE + " (pkg_id TEXT, user_id INTEGER, env TEXT, category TEXT,"
                    + " path TEXT, position INTEGER, create_time INTEGER, modify_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        // A call with another application context builds a fresh helper; calls with the same one
        // reuse it and its open database.
        if (sHelper == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            sHelper = new Helper(sContext);
        }
        return sHelper.getWritableDatabase();
    }

    /** Adds (or renews) the record; a new package goes first. */
    public static synchronized void save(Context context, String category, long userId, String env, InstalledEmotionRecord record) {
        SQLiteDatabase db = db(context);
        String[] key = {record.id, String.valueOf(userId), env};
        // Removing the old row first turns a repeated save into a renewal rather than a duplicate.
        db.delete(TABLE, "pkg_id = ? AND user_id = ? AND env = ?", key);
        // Every remaining package of the user and environment, in every category, moves down one
        // place so the new row can take 0. Example: with C0, A1, B2, saving B again deletes B,
        // shifts the rest to C1, A2, and inserts B0.
        db.execSQL("UPDATE " + TABLE + " SET position = position + 1 WHERE user_id = ? AND env = ?",
                new Object[]{userId, env});
        ContentValues values = new ContentValues();
        values.put("pkg_id", record.id);
        values.put("user_id", userId);
        values.put("env", env);
        values.put("category", category);
        values.put("path", record.path);
        values.put("position", 0);
        values.put("create_time", record.createTime);
        values.put("modify_time", record.modifyTime);
        db.insert(TABLE, null, values);
    }

    public static synchronized void delete(Context context, String pkgId, long userId, String env) {
        db(context).delete(TABLE, "pkg_id = ? AND user_id = ? AND env = ?",
                new String[]{pkgId, String.valueOf(userId), env});
    }

    /** The user's packages of the category (all with an empty one), by position. */
    public static synchronized List<InstalledEmotionRecord> getRecords(Context context, String category, long userId, String env) {
        List<InstalledEmotionRecord> list = new ArrayList<>();
        // A null or empty category drops the category filter, giving the user's packages of every
        // category.
        boolean all = category == null || category.length() == 0;
        Cursor c = db(context).query(TABLE, new String[]{"pkg_id", "path", "position", "create_time", "modify_time"},
                all ? "user_id = ? AND env = ?" : "user_id = ? AND env = ? AND category = ?",
                all ? new String[]{String.valueOf(userId), env} : new String[]{String.valueOf(userId), env, category},
                null, null, "position ASC");
        try {
            while (c.moveToNext()) {
                InstalledEmotionRecord r = new InstalledEmotionRecord();
                r.id = c.getString(0);
                r.path = c.getString(1);
                r.position = c.getInt(2);
                r.createTime = c.getLong(3);
                r.modifyTime = c.getLong(4);
                list.add(r);
            }
        } finally {
            // Closed in finally, so a failing read does not leave the cursor open.
            c.close();
        }
        return list;
    }

    /** The packages' order in "my emotions": each id takes its index as position. */
    public static synchronized void savePositions(Context context, long userId, String env, List<String> pkgIds) {
        SQLiteDatabase db = db(context);
        // Each id gets its list index as its position. Ids not in the list keep their old
        // position, and an id with no row updates nothing. Example: [B, A] gives B position 0 and
        // A position 1.
        for (int i = 0; i < pkgIds.size(); i++) {
            db.execSQL("UPDATE " + TABLE + " SET position = ? WHERE pkg_id = ? AND user_id = ? AND env = ?",
                    new Object[]{i, pkgIds.get(i), userId, env});
        }
    }
}
