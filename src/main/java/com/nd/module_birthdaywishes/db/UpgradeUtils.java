/*
 * Moves the database to a newer schema inside one transaction. The avatar table is rebuilt by
 * renaming it, recreating it and copying the old rows back, and the quick blessing and preload
 * tables are created if they are missing. Any exception is logged and not rethrown, so a failed
 * step rolls everything back without the caller learning of it.
 */
package com.nd.module_birthdaywishes.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public final class UpgradeUtils {

    private UpgradeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void upgradeVersion(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a strictly higher target version leads to the rebuild below.
        if (newVersion <= oldVersion) {
            db.endTransaction();
            return;
        }

        try {
            db.beginTransaction();

            // 这里做数据库升级时的表结构兼容处理，如无，那就无。
            String tempName = "birthdaywishes_avatar_info_temp";
            // Renaming keeps the old rows while a fresh table is created under the original name.
            db.execSQL("ALTER TABLE birthdaywishes_avatar_info RENAME TO " + tempName);
            // The copy that follows uses SELECT *, so the renamed table must hold exactly these
            // five columns in this order.
            db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_avatar_info ( id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, avatar_url TEXT, download_state INTEGER, update_time TEXT)");
            //将老数据也导入进去
            db.execSQL("INSERT INTO birthdaywishes_avatar_info (id,user_id,avatar_url,download_state,update_time)  SELECT * FROM " + tempName);
            //老数据导入之后需要删掉临时表，防止都是旧数据的原因
            db.execSQL("DROP TABLE IF EXISTS " + tempName);
            db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_quick_blessing ( _id INTEGER PRIMARY KEY AUTOINCREMENT, _index INTEGER, uid VARCHAR, text TEXT, resid INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS birthdaywishes_preload_info ( time_stamp INTEGER, info VARCHAR, type VARCHAR, _uid VARCHAR, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR )");
            // If any earlier statement throws, this line is skipped and endTransaction in finally
            // rolls back every step, including the rename.
            db.setTransactionSuccessful();
            db.setVersion(newVersion);
        } catch (SQLException e) {
            // Errors are only logged, so the caller carries on with the schema left as it was
            // before the upgrade.
            Log.e("UpgradeUtils", "upgradeVersion: ", e);
        } catch (Exception e) {
            Log.e("UpgradeUtils", "upgradeVersion: ", e);
        } finally {
            db.endTransaction();
        }
    }


}
