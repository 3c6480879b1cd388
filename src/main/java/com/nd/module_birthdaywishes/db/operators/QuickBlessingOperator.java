/*
 * Stores each user's quick blessings as rows in the SQLite table birthdaywishes_quick_blessing.
 * Every method fetches the shared SQLiteOpenHelperWrap instance and does its work inside its own
 * transaction. Deletion and reordering find rows by the pair of text and uid, while
 * insert-or-update finds them by _id. getQuickBlessing is the entry point for the current user: it
 * reads rows ordered by _index, seeds defaults from a string-array resource on first use, and
 * rewrites resource-based texts when the app's accept language differs from the one saved in
 * PrefsStore. Two PrefsStore keys, an init flag and the last language, carry state between calls.
 */
package com.nd.module_birthdaywishes.db.operators;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;
import com.nd.module_birthdaywishes.model.BirthdayWishesQuickBlessing;
import com.nd.module_birthdaywishes.sdk.prefs.PrefsStore;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;

/**
 * 生日祝福操作
 */
public class QuickBlessingOperator {

    /**
     * Log tag used by every catch block in this class.
     */
    private static final String TAG = "QuickBlessingOperator";

    /**
     * Private constructor; all members are static.
     */
    private QuickBlessingOperator() {

    }

    /**
     * 删除快捷祝福
     */
    public static boolean deleteQuickBlessing(Context context, BirthdayWishesQuickBlessing quickBlessing) {
        // Stays false when the input is incomplete, when no row matched, or when the delete threw.
        boolean result = false;
        // Text and uid are both required because together they form the delete key.
        if (quickBlessing != null && !TextUtils.isEmpty(quickBlessing.getUid())
                && !TextUtils.isEmpty(quickBlessing.getText())) {
            SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
            SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Matches on text and uid rather than _id, so every row of this user with the same
                // text is removed at once.
                int value = db.delete("birthdaywishes_quick_blessing", "text=? AND uid=?",
                        new String[]{quickBlessing.getText(),quickBlessing.getUid()});
                if (value > 0) {
                    result = true;
                }
                // Marked successful even when zero rows matched; endTransaction then commits an
                // empty change.
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG,"deleteQuickBlessing: ",ex);
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception it rolls back.
                db.endTransaction();
            }

        }
        return result;
    }

    /**
     * 获取指定用户的快捷祝福列表
     */
    public static ArrayList<BirthdayWishesQuickBlessing> getAllQuickBlessing(Context context, String uid) {
        SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
        SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        // Ordered by _index so callers receive the user's saved order; rows of other uids are
        // never returned.
        Cursor cursor = db.rawQuery("SELECT * FROM birthdaywishes_quick_blessing WHERE uid =? ORDER BY _index",
                new String[]{uid});
        // The returned list is never null: it is empty when nothing matches, and holds the rows
        // read so far if an exception stops the loop.
        ArrayList<BirthdayWishesQuickBlessing> result = new ArrayList<>();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BirthdayWishesQuickBlessing item = new BirthdayWishesQuickBlessing();
                    // getColumnIndex returns -1 for an absent column, whereas the
                    // getColumnIndexOrThrow lookups below throw, which the catch turns into an
                    // early return.
                    item.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setOrder(cursor.getInt(cursor.getColumnIndex("_index")));
                    item.setText(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                    item.setResId(cursor.getInt(cursor.getColumnIndexOrThrow("resid")));
                    item.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    result.add(item);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e(TAG,"getAllQuickBlessing: ",ex);
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 获取当前用户的快捷祝福列表，首次使用此功能时会分配默认的生日祝福
     */
    public static ArrayList<BirthdayWishesQuickBlessing> getQuickBlessing(Context context) {
        String currentUid = UserUtils.getCurrentUidString();
        ArrayList<BirthdayWishesQuickBlessing> result = getAllQuickBlessing(context,currentUid);
        // Seeds only when the init flag is unset and the user has no rows; a user who deleted
        // every row after init keeps an empty list.
        if (!PrefsStore.getInstance().getBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT", false) && (result == null
                || result.isEmpty())) {
            //未初始化，且查询的数据为空，则使用默认的数据初始化
            String[] data =
                    context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
            ArrayList<BirthdayWishesQuickBlessing> defaultData =
                    new ArrayList<>();
            // The same counter becomes both order and resid, so resid i points at data[i]; the
            // third string gets order 2 and resid 2.
            int index = 0;
            for (String text : data) {
                BirthdayWishesQuickBlessing quickBlessing = new BirthdayWishesQuickBlessing();
                quickBlessing.setOrder(index);
                quickBlessing.setResId(index);
                quickBlessing.setText(text);
                quickBlessing.setUid(currentUid);
                defaultData.add(quickBlessing);
                index++;
            }
            // The new items have _id 0, so every one is inserted, all in a single transaction.
            multiInsertOrUpdateQuickBlessing( context,defaultData);
            // Re-read so the returned items carry their database _ids and the stored order.
            result =getAllQuickBlessing(context,currentUid);
            // The flag and the language are saved only once the inserted rows can be read back,
            // so a later call takes the language-change branch instead of seeding again.
            if (!result.isEmpty()) {
                PrefsStore.getInstance().putBoolean("BIRTHDAYWISHES_KEY_QUICK_BLESSING_INIT", true);
                PrefsStore.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE",
                        ClientResourceUtils.getAppMafAcceptLanguage());
            }
        } else if (result != null && !result.isEmpty() && !PrefsStore.getInstance()
                .getString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE", "")
                .equals(ClientResourceUtils.getAppMafAcceptLanguage())) {
            //非首次使用，且语言发生变化，则将资源文件的数据更新
            String[] data =
                    context.getResources().getStringArray(R.array.birthdaywishes_default_blessing);
            for (int i = 0; i < result.size(); i++) {
                // Rows whose resId is -1 keep their stored text; only resource-based rows are
                // rewritten.
                if (result.get(i).getResId() != -1) {
                    String text = "unknow";
                    // A resid outside the new array gets the literal "unknow"; with 4 strings,
                    // resid 5 becomes "unknow" and resid 2 becomes data[2].
                    if (result.get(i).getResId() >= 0 && result.get(i).getResId()<data.length) {
                        text = data[result.get(i).getResId()];
                    }
                    result.get(i).setText(text);
                    // Each row already has an _id, so this updates it in its own transaction.
                    insertOrUpdateQuickBlessing( context,result.get(i));
                }
            }
            // Saving the language after the rewrite makes later calls with the same language skip
            // this branch.
            PrefsStore.getInstance().putString("BIRTHDAYWISHES_KEY_QUICK_BLESSING_LANGUAGE",
                    ClientResourceUtils.getAppMafAcceptLanguage());
            // Re-read so the result reflects what was written.
            result =getAllQuickBlessing(context,currentUid);
        }
        return result;
    }

    /**
     * 插入或更新一条快捷祝福
     */
    public static boolean insertOrUpdateQuickBlessing(Context context, BirthdayWishesQuickBlessing quickBlessing) {
        // false only for null input or an exception; insert reports errors through its return
        // value, which does not affect this result.
        boolean result = true;

        if (quickBlessing != null) {
            SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
            SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_index", quickBlessing.getOrder());
                values.put("uid", quickBlessing.getUid());
                values.put("text", quickBlessing.getText());
                values.put("resid", quickBlessing.getResId());
                // An _id above 0 means an existing row; if the update matches nothing, the same
                // values are inserted instead.
                if (quickBlessing.get_id() > 0) {
                    long value = db.update("birthdaywishes_quick_blessing",
                            values, "_id =" + quickBlessing.get_id(),null);
                    if (value > 0) {
                        //值 >0 标示更新成功
                    } else {
                        //执行insert
                        db.insert("birthdaywishes_quick_blessing", null,
                                values);
                    }
                } else {
                    db.insert("birthdaywishes_quick_blessing", null,
                            values);
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG,"insertOrUpdateQuickBlessing: ",ex);
                result = false;
            } finally {
                db.endTransaction();
            }

        } else {
            result = false;
        }
       return result;
    }

    /**
     * 删除指定的快捷祝福
     */
    public static boolean multiDeleteQuickBlessing(Context context, ArrayList<BirthdayWishesQuickBlessing> quickBlessing) {
        // Returns false for a null or empty list, or when any delete matches nothing or throws.
        boolean result = true;

        if (quickBlessing != null && !quickBlessing.isEmpty()) {
            SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
            SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (BirthdayWishesQuickBlessing item : quickBlessing) {
                    int value = db.delete("birthdaywishes_quick_blessing", "text=? AND uid=?",
                            new String[]{item.getText(),item.getUid()});
                    // Stops at the first item that matched no row, but earlier deletes still
                    // commit; with three items where the second matches nothing, the first is
                    // deleted, the third is never tried, and the result is false.
                    if (value <= 0) {
                        result = false;
                        break;
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG,"multiDeleteQuickBlessing: ",ex);
                result = false;
            } finally {
                db.endTransaction();
            }

        } else {
            result = false;
        }
        return result;
    }

    /**
     * 插入或者更新多条快捷祝福
     */
    public static void multiInsertOrUpdateQuickBlessing(Context context, ArrayList<BirthdayWishesQuickBlessing> quickBlessing) {
        // Same per-item logic as insertOrUpdateQuickBlessing, but in one transaction, so an
        // exception rolls back every item; callers get no result.
        if (quickBlessing != null && !quickBlessing.isEmpty()) {
            SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
            SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values;
                for (BirthdayWishesQuickBlessing item : quickBlessing) {
                    values = new ContentValues();
                    values.put("_index", item.getOrder());
                    values.put("uid", item.getUid());
                    values.put("text", item.getText());
                    values.put("resid", item.getResId());
                    if (item.get_id() > 0) {
                        long value = db.update("birthdaywishes_quick_blessing",
                                values, "_id =" + item.get_id(),null);
                        if (value > 0) {
                            //值 >0 标示更新成功
                        } else {
                            //执行insert
                            db.insert("birthdaywishes_quick_blessing", null,
                                    values);
                        }
                    } else {
                        db.insert("birthdaywishes_quick_blessing", null,
                                values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG,"multiInsertOrUpdateQuickBlessing: ",ex);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 更新快捷祝福的顺序
     */
    public static boolean updateQuickBlessingOrder(Context context, BirthdayWishesQuickBlessing quickBlessing) {
        // Changes only _index on rows matching text and uid; it returns true even when no row
        // matched.
        boolean result = true;

        if (quickBlessing != null) {
            SQLiteOpenHelperWrap sqliteOpenHelper = SQLiteOpenHelperWrap.getInstance(context);
            SQLiteDatabase db = sqliteOpenHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_index", quickBlessing.getOrder());
                // Every row of this user with the same text receives the new order.
                db.update("birthdaywishes_quick_blessing",
                        values, "text=? AND uid=?",new String[]{quickBlessing.getText(),quickBlessing.getUid()});
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG,"updateQuickBlessingOrder: ",ex);
                result = false;
            } finally {
                db.endTransaction();
            }

        } else {
            result = false;
        }
        return result;
    }
}
