/*
 * Static helpers that read and write the avatar table through the shared helper's writable
 * database. Rows are matched by user_id when written, and sorted by comparing update_time with the
 * formatted strings DateUtils gives for a date and the following day. One query returns the rows
 * for those two days and another returns every other row, and the delete removes that same other
 * set. download_state is read by getBirthdayWishesAvatar and set by updateBirthdayWishesAvatar.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;
import com.nd.module_birthdaywishes.model.BirthdayWishesAvatar;
import com.nd.module_birthdaywishes.sdk.date.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 人员头像数据库的操作类
 */
public class AvatarInfoOperator {
    private static final String TAG = "AvatarInfoOperator";

    private AvatarInfoOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除祝福的头像
     */
    public static int deleteBirthdayWishesAvatar(Context context, Date date) {
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        // Keeps rows whose update_time equals the given date's or the next day's string; in SQL a
        // NULL update_time makes both tests NULL, so such rows are kept. Returns how many rows
        // were removed.
        String whereClause = "update_time!=? and update_time!=?";
        return db.delete("birthdaywishes_avatar_info", whereClause, new String[]{DateUtils.formatDate(date), DateUtils.formatTomorrow(date)});
    }

    /**
     * 根据类型查询祝福的头像
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatar(Context context, int downloadState) {
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        List<BirthdayWishesAvatar> avatarMap = null;
        db.beginTransaction();
        // The state is passed as text, and SQLite converts it to a number when comparing it with
        // the INTEGER column, so "1" matches rows with state 1.
        String[] selectionArgs = new String[]{String.valueOf(downloadState)};
        Cursor cursor = db.query("birthdaywishes_avatar_info", null, "download_state=?", selectionArgs, null, null, null);
        try {
            avatarMap = new ArrayList<BirthdayWishesAvatar>();
            // Each row becomes a new model object; the id column is not read.
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                avatarMap.add(avatar);
            }
            // Marking the transaction successful before endTransaction in finally makes it commit;
            // the cursor is closed after the transaction ends.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        // Returns an empty list when no row has the requested state.
        return avatarMap;
    }


    /**
     * 过滤掉今日和明日的头像
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatarByBeforeToday(Context context, Date date) {
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        String todayStr = DateUtils.formatDate(date);
        String tomorrowStr = DateUtils.formatTomorrow(date);
        List<BirthdayWishesAvatar> avatarMap = new ArrayList<BirthdayWishesAvatar>();
        db.beginTransaction();
        // Uses the same filter as deleteBirthdayWishesAvatar, so this lists exactly the rows that
        // delete would remove.
        String sql = "select * from birthdaywishes_avatar_info where update_time!=? and update_time!=? ";
        Cursor cursor = db.rawQuery(sql, new String[]{todayStr, tomorrowStr});
        try {
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                avatarMap.add(avatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByBeforeToday: ", e);
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        return avatarMap;
    }

    /**
     * 查询今日和明日的生日 用于更新头像
     */
    public static List<BirthdayWishesAvatar> getBirthdayWishesAvatarTodayAndAfterDay(Context context, Date date) {
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        String todayStr = DateUtils.formatDate(date);
        String tomorrowStr = DateUtils.formatTomorrow(date);
        List<BirthdayWishesAvatar> avatarMap = new ArrayList<BirthdayWishesAvatar>();
        db.beginTransaction();
        // The opposite set to getBirthdayWishesAvatarByBeforeToday, except that rows with a NULL
        // update_time appear in neither.
        String sql = "select * from birthdaywishes_avatar_info where update_time=? or update_time=?";
        Cursor cursor = db.rawQuery(sql, new String[]{todayStr, tomorrowStr});
        try {
            while (cursor.moveToNext()) {
                BirthdayWishesAvatar avatar = new BirthdayWishesAvatar();
                avatar.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                avatar.setAvatar_url(cursor.getString(cursor.getColumnIndex("avatar_url")));
                avatar.setDownload_state(cursor.getInt(cursor.getColumnIndex("download_state")));
                avatar.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                avatarMap.add(avatar);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "getBirthdayWishesAvatarByAfterDay: ", e);
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
        }
        return avatarMap;
    }

    /**
     * 插入或者更新列表
     */
    public static void insertOrUpdateBirthdayWishesAvatar(Context context, List<BirthdayWishesAvatar> avatars) {
        // A null or empty list returns at once, without opening the database.
        if (avatars != null && !avatars.isEmpty()) {
            SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
            db.beginTransaction();
            try {
                for (BirthdayWishesAvatar avatar : avatars) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_id", avatar.getUser_id());
                    contentValues.put("avatar_url", avatar.getAvatar_url());
                    contentValues.put("download_state", avatar.getDownload_state());
                    contentValues.put("update_time", avatar.getUpdate_time());
                    // Rows are updated by user_id and a row is inserted only when none matched: an
                    // existing user "a" gives a count of 1 and no insert, and a new user gives 0
                    // and one insert. If several rows share a user_id, all of them are updated.
                    int result = db.update("birthdaywishes_avatar_info", contentValues, "user_id=?", new String[]{avatar.getUser_id()});
                    if (result <= 0) {
                        db.insert("birthdaywishes_avatar_info", null, contentValues);
                    }
                }
                // The whole list is committed together; an exception from any row skips this line
                // and rolls back every row.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }


    /**
     * 更新头像的下载状态
     */
    public static void updateBirthdayWishesAvatar(Context context, String userId, String avatar_url, int download_state) {
        // Changes every row for userId and leaves update_time as it is; if no row matches, nothing
        // is created and the zero count is discarded.
        SQLiteDatabase db = SQLiteOpenHelperWrap.getInstance(context).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("avatar_url", avatar_url);
        contentValues.put("download_state", download_state);
        db.update("birthdaywishes_avatar_info", contentValues, "user_id=?", new String[]{userId});
    }

}
