/*
 * Caches a BirthdayWishesUsers object as a JSON string in the preload table, keyed by time_stamp,
 * type, user id and environment. The public methods fix the type to "birthday_wishes_users" and
 * call private helpers that run the SQL. Writing turns the object into JSON with
 * ClientResourceUtils, reading parses the stored string back, the existence check looks for a
 * non-empty stored string, and cleanup deletes rows with older time stamps for the same user and
 * environment. Each helper does nothing, or returns null or false, when the context is null or a
 * key string is empty.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

public class PreloadInfoOperator {

    private static final String TAG = "PreloadInfoOperator";

    private PreloadInfoOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清理的缓存过期的BirthdayWishes相关信息
     */
    public static void cleanOldBirthdayWishesUsers(Context context, long timeStamp, String uid, String env) {
        // Removes rows whose time_stamp is strictly smaller, so with 100 a row at 99 is deleted
        // and rows at 100 and 101 are kept.
        cleanOldPreloadInfo(context, timeStamp, "birthday_wishes_users", uid, env);
    }

    /**
     * 清理过期PreloadInfo
     */
    private static void cleanOldPreloadInfo(Context context, long timeStamp, String type, String uid, String env) {
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                // The time stamp is bound as text, and SQLite converts it to a number when
                // comparing it with the INTEGER column.
                String whereClause = "time_stamp<? AND type=? AND _uid=? AND _env=?";
                db.delete("birthdaywishes_preload_info", whereClause,
                        new String[]{String.valueOf(timeStamp), type,
                                uid, env});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 判断是否存在BirthdayWishesUsers相关信息
     */
    public static boolean hasBirthdayWishesUsers(Context context, long timeStamp, String uid, String env) {
        return hasPreloadInfo(context, timeStamp, "birthday_wishes_users", uid, env);
    }

    /**
     * 判断是否存在PreloadInfo相关信息
     */
    private static boolean hasPreloadInfo(Context context, long timeStamp, String type, String uid, String env) {
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            // True only when a matching row exists and its info is not empty.
            String info = queryPreloadInfo(context, timeStamp, type, uid, env);
            if (!TextUtils.isEmpty(info)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 插入或更新BirthdayWishesUsers相关信息
     */
    public static void insertOrUpdateBirthdayWishesUsers(Context context, long timeStamp, BirthdayWishesUsers info,
                                                         String uid, String env) throws ResourceException {
        if (context != null && null != info && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            // The time taken by the conversion is logged in milliseconds.
            long tsTurnObjectToJson = System.currentTimeMillis();
            // A ResourceException thrown by the conversion reaches the caller, and nothing is
            // written.
            String jsonStr = ClientResourceUtils.turnObjectToJsonParams(info);
            Log.i("Morgan", "turn BirthdayWishesUsers To JsonParams, time-->" + String.valueOf(System.currentTimeMillis() - tsTurnObjectToJson));
            insertOrUpdatePreloadInfo(context, timeStamp, jsonStr, "birthday_wishes_users", uid, env);
        }
    }

    /**
     * 插入或更新PreloadInfo信息串
     */
    private static void insertOrUpdatePreloadInfo(Context context, long timeStamp, String info, String type, String uid, String env) {
        // An empty info string also skips the write.
        if (context != null && !TextUtils.isEmpty(info) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid)
                && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = null;
            try {
                long tsNow = System.currentTimeMillis();
                ContentValues contentValues = new ContentValues();
                contentValues.put("time_stamp", timeStamp);
                contentValues.put("info", info);
                contentValues.put("type", type);
                contentValues.put("_uid", uid);
                contentValues.put("_env", env);
                // _modify_time is refreshed on every write, while _create_time is set only on
                // insert.
                contentValues.put("_modify_time", tsNow);
                //判断是否存在，存在则更新，否则插入
                int result = db.update("birthdaywishes_preload_info", contentValues,
                        "time_stamp=? AND type=? AND _uid=? AND _env=?",
                        new String[]{String.valueOf(timeStamp), type, uid, env});
                // Zero updated rows means no row has all four key values, so a new row is
                // inserted. On later writes with the same key, the original _create_time is kept.
                if (result <= 0) {
                    contentValues.put("_create_time", tsNow);
                    db.insert("birthdaywishes_preload_info", null, contentValues);
                }
                db.setTransactionSuccessful();
            } finally {
                if (null != cursor && (!cursor.isClosed()))
                    cursor.close();
                db.endTransaction();
            }
        }
    }

    /**
     * 查询BirthdayWishesUsers
     */
    public static BirthdayWishesUsers queryBirthdayWishesUsers(Context context, long timeStamp, String uid, String env) {
        BirthdayWishesUsers userInfo = null;
        // The type is fixed here, so only uid and env need checking.
        if (context != null && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            String info = queryPreloadInfo(context, timeStamp, "birthday_wishes_users", uid, env);
            try {
                if (!TextUtils.isEmpty(info)) {
                    // A string that fails to parse is reported with printStackTrace and null is
                    // returned.
                    userInfo = ClientResourceUtils.stringToObj(info, BirthdayWishesUsers.class);
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }

        return userInfo;
    }

    /**
     * 查询查询PreloadInfo info串
     */
    private static String queryPreloadInfo(Context context, long timeStamp, String type, String uid, String env) {
        String info = null;
        if (context != null && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = null;
            try {
                // Matches the time stamp exactly, unlike the less-than test used by cleanup.
                String whereClause = "time_stamp=? AND type=? AND _uid=? AND _env=?";
                cursor = db.query("birthdaywishes_preload_info", null, whereClause,
                        new String[]{String.valueOf(timeStamp), type, uid, env}, null,
                        null, null);
                db.setTransactionSuccessful();

                // If several rows match, only the info of the first one returned is read.
                if (cursor.moveToFirst()) {
                    info = cursor.getString(cursor
                            .getColumnIndexOrThrow("info"));
                }
            } finally {
                if (null != cursor && (!cursor.isClosed()))
                    cursor.close();
                db.endTransaction();
            }
        }

        return info;
    }
}
