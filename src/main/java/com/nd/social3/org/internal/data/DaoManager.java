/*
 * Every read and write goes through db(), so each call lands in the database of whichever uid is
 * signed in at that moment. NodeDb and UserDb hold no state of their own. They turn beans into
 * JSON text on the way in and back into beans on the way out, through Util. Page reads sort by the
 * stored seq column, then by id, so paging with offset and limit is repeatable. A JSON failure in
 * either direction reaches callers as java.sql.SQLException, the same type the SQL methods
 * declare.
 */
package com.nd.social3.org.internal.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local org database (one file per signed-in uid, opened again for a new app context): nodes with the times their children and
 * users were stored, users as JSON, and which users sit in which node. All values go in as
 * parameters.
 */
public final class DaoManager {

    /**
     * Passed to SQLiteOpenHelper; with version 1, onCreate builds the three tables the first time
     * a uid's file is opened.
     */
    private static final int VERSION = 1;
    private static OrgDbHelper sHelper;
    /**
     * The uid and context the cached helper was opened for; db() compares both on each call to
     * decide whether to open a new helper.
     */
    private static long sHelperUid = Long.MIN_VALUE;
    private static Context sHelperContext;

    private DaoManager() {
    }

    /**
     * Synchronized so two threads cannot both see a changed uid and replace sHelper at once.
     * Example: when the uid turns from 42 to 57, the helper for org_42.db is replaced by one for
     * org_57.db, and later calls use the new file.
     */
    private static synchronized SQLiteDatabase db() {
        // getCurrentUid also sends the uid-update local broadcast when the uid differs from the
        // last one it saw.
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        Context context = OrgDagger.instance.getOrgCmp().appContext();
        // The context is compared by reference, so a different Context object opens a new helper
        // even for the same uid.
        if (sHelper == null || sHelperUid != uid || sHelperContext != context) {
            sHelper = new OrgDbHelper(context, "org_" + uid + ".db");
            sHelperUid = uid;
            sHelperContext = context;
        }
        // The first call on a new helper creates the file and runs onCreate before returning the
        // database.
        return sHelper.getWritableDatabase();
    }

    public static UserDb getUserDb() {
        return new UserDb();
    }

    public static NodeDb getNodeDb() {
        return new NodeDb();
    }

    public static final class UserDb {

        UserDb() {
        }

        /**
         * The inner join drops members that have no org_user row, and an empty node gives an empty
         * list. Example: offset 20 and limit 10 return the 21st to 30th members in seq order, with
         * ties broken by uid.
         */
        public List<UserInfoInternal> queryPage(long nodeId, int offset, int limit) throws SQLException {
            List<UserInfoInternal> users = new ArrayList<>();
            Cursor c = db().rawQuery("SELECT u.json FROM org_user u JOIN org_member m ON u.uid = m.uid"
                            + " WHERE m.node_id = ? ORDER BY m.seq, m.uid LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(nodeId), String.valueOf(limit), String.valueOf(offset)});
            try {
                while (c.moveToNext()) {
                    users.add(fromJson(c.getString(0), UserInfoInternal.class));
                }
            } finally {
                c.close();
            }
            return users;
        }

        /**
         * Counts membership rows only, so a member without a stored user row is still counted; an
         * unknown node gives 0.
         */
        public long countUsers(long nodeId) throws SQLException {
            Cursor c = db().rawQuery("SELECT COUNT(*) FROM org_member WHERE node_id = ?",
                    new String[]{String.valueOf(nodeId)});
            try {
                return c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        }

        /**
         * Returns null when the uid has no row, so callers must check before using the result.
         */
        public DbBeanUserInfo queryForId(long uid) throws SQLException {
            Cursor c = db().rawQuery("SELECT json, update_time FROM org_user WHERE uid = ?",
                    new String[]{String.valueOf(uid)});
            try {
                return c.moveToFirst()
                        ? new DbBeanUserInfo(fromJson(c.getString(0), UserInfoInternal.class), c.getLong(1))
                        : null;
            } finally {
                c.close();
            }
        }

        /**
         * Rewrites the user's row and keeps its stored time.
         */
        public void updateOnlyUser(DbBeanUserInfo user) throws SQLException {
            // Only json is written. If the uid has no row, update touches nothing and no row is
            // inserted.
            ContentValues values = new ContentValues();
            values.put("json", toJson(user.mUser));
            db().update("org_user", values, "uid = ?", new String[]{String.valueOf(user.mUser.getUid())});
        }

        /**
         * Stores one page of a node's users, stamped with time.
         */
        public void saveUsers(long nodeId, List<UserInfoInternal> users, int firstSeq, long time) throws SQLException {
            // The transaction makes the page all-or-nothing: if toJson throws partway,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
            // page.
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                // Example: firstSeq 20 with three users stores seq 20, 21 and 22, which continues
                // the order of the previous page.
                int seq = firstSeq;
                for (UserInfoInternal user : users) {
                    ContentValues values = new ContentValues();
                    values.put("uid", user.getUid());
                    values.put("json", toJson(user));
                    values.put("update_time", time);
                    // REPLACE on the uid key overwrites a user already stored, even from another
                    // node, with this page's JSON and time.
                    db.insertWithOnConflict("org_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    ContentValues member = new ContentValues();
                    member.put("node_id", nodeId);
                    member.put("uid", user.getUid());
                    member.put("seq", seq++);
                    // The (node_id, uid) key keeps one membership per user per node; saving the
                    // same user again only changes its seq. Members missing from this page are
                    // left in place.
                    db.insertWithOnConflict("org_member", null, member, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static final class NodeDb {

        NodeDb() {
        }

        /**
         * Returns null when the node was never stored; both times come back as 0 for a node that
         * saveNodes inserted but markUpdated never stamped.
         */
        public DbBeanNodeInfo queryForId(long nodeId) throws SQLException {
            Cursor c = db().rawQuery("SELECT json, node_update_time, user_update_time FROM org_node WHERE node_id = ?",
                    new String[]{String.valueOf(nodeId)});
            try {
                return c.moveToFirst()
                        ? new DbBeanNodeInfo(fromJson(c.getString(0), NodeInfoInternal.class), c.getLong(1), c.getLong(2))
                        : null;
            } finally {
                c.close();
            }
        }

        public List<NodeInfoInternal> queryPage(long parentId, int offset, int limit) throws SQLException {
            List<NodeInfoInternal> nodes = new ArrayList<>();
            // node_id <> parent_id leaves out a node stored as its own parent, so it is not listed
            // among its own children.
            Cursor c = db().rawQuery("SELECT json FROM org_node WHERE parent_id = ? AND node_id <> parent_id"
                            + " ORDER BY seq, node_id LIMIT ? OFFSET ?",
                    new String[]{String.valueOf(parentId), String.valueOf(limit), String.valueOf(offset)});
            try {
                while (c.moveToNext()) {
                    nodes.add(fromJson(c.getString(0), NodeInfoInternal.class));
                }
            } finally {
                c.close();
            }
            return nodes;
        }

        /**
         * Stores nodes; a node already stored keeps its children and users times.
         */
        public void saveNodes(List<NodeInfoInternal> nodes) throws SQLException {
            // There is no transaction here, so each node is committed on its own, and a failure
            // partway leaves the earlier nodes saved.
            SQLiteDatabase db = db();
            for (NodeInfoInternal node : nodes) {
                ContentValues values = new ContentValues();
                values.put("parent_id", node.getParentId());
                values.put("seq", node.getSeq());
                values.put("json", toJson(node));
                // Trying update first keeps the node's existing node_update_time and
                // user_update_time. Only when no row matched, so update returns 0, is the row
                // inserted with both times set to 0.
                if (db.update("org_node", values, "node_id = ?", new String[]{String.valueOf(node.getNodeId())}) == 0) {
                    values.put("node_id", node.getNodeId());
                    values.put("node_update_time", 0L);
                    values.put("user_update_time", 0L);
                    db.insert("org_node", null, values);
                }
            }
        }

        /**
         * Stamps the time a node's children (column node_update_time) or users (user_update_time)
         * were stored.
         */
        public void markUpdated(long nodeId, boolean users, long time) throws SQLException {
            ContentValues values = new ContentValues();
            // One call stamps one of the two times. An unknown nodeId updates nothing.
            values.put(users ? "user_update_time" : "node_update_time", time);
            db().update("org_node", values, "node_id = ?", new String[]{String.valueOf(nodeId)});
        }
    }

    /**
     * Wraps Jackson's IOException so callers handle a single exception type for both storage and
     * conversion failures.
     */
    private static String toJson(Object obj) throws SQLException {
        try {
            return Util.obj2json(obj);
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    private static <T> T fromJson(String json, Class<T> clazz) throws SQLException {
        try {
            return Util.json2pojo(json, clazz);
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    private static final class OrgDbHelper extends SQLiteOpenHelper {

        OrgDbHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // parent_id and seq are copied out of the JSON into their own columns, so child pages
            // can be filtered and sorted in SQL.
            db.execSQL("CREATE TABLE org_node (node_id INTEGER PRIMARY KEY, parent_id INTEGER, seq INTEGER,"
                    + " node_update_time INTEGER, user_update_time INTEGER, json TEXT)");
            db.execSQL("CREATE TABLE org_user (uid INTEGER PRIMARY KEY, update_time INTEGER, json TEXT)");
            // The composite key allows one user to sit in many nodes, but only once in each node.
            db.execSQL("CREATE TABLE org_member (node_id INTEGER, uid INTEGER, seq INTEGER,"
                    + " PRIMARY KEY (node_id, uid))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
