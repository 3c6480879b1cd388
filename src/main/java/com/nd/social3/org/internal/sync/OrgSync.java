/*
 * Copies the whole institution tree into the local databases on a background thread, walking it
 * breadth-first from the root node. For each node, child nodes are fetched page by page, stored
 * and queued, then the node's users are fetched page by page. The node is stamped after each of
 * the two phases. The finish time is written to preferences under the uid read at the start, and
 * isSynchronized compares that stamp with getFixedTime().
 */
package com.nd.social3.org.internal.sync;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.OrgConst;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DaoManager;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Full copy of the institution: from the root node down, each node's child nodes and users are
 * fetched page by page and stored, and the node is stamped with the time. The time of the last
 * finished copy is kept in the app's preferences per uid.
 */
public class OrgSync implements IOrgSync {

    private static final String TAG = "OrgSync";
    private static final String PREF = "org_sync";
    private static final int PAGE = OrgConst.MAX_MULTI_NODE_LIST;

    /**
     * The flag is set under the syncData lock and cleared by the worker thread in finally, so a
     * new copy can start once the previous one ends, whether or not it failed.
     */
    private volatile boolean mRunning;

    @Override
    public boolean isSynchronized() {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        long last = prefs().getLong(String.valueOf(orgCmp.getCurrentUid()), 0L);
        // With no stored stamp, last is 0, so the result is false unless getFixedTime() itself is
        // below MAX_TIME_SYNC_FULL.
        return orgCmp.getFixedTime() - last < OrgConst.MAX_TIME_SYNC_FULL;
    }

    @Override
    public synchronized void syncData() {
        // A call made while a copy runs returns at once instead of starting a second thread.
        if (mRunning) {
            return;
        }
        mRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    syncAll();
                } catch (Exception e) {
                    OrgDagger.instance.getOrgCmp().getILog().w(TAG, "syncData failed", e);
                } finally {
                    mRunning = false;
                }
            }
        }, "OrgSync").start();
    }

    private void syncAll() throws DaoException, SQLException {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        // The uid is read once, so the stamp goes under this uid's key even if the current uid
        // changes during the run.
        long uid = orgCmp.getCurrentUid();
        HttpDao http = HttpDao.instance(orgCmp.appContext());
        long instId = http.getAuthInfo().getInstId();
        Deque<Long> queue = new ArrayDeque<>();
        queue.add(OrgConst.DEFAULT_CURRENT_NODE_ID);
        while (!queue.isEmpty()) {
            // poll takes from the head and add appends at the tail, which gives breadth-first
            // order.
            long nodeId = queue.poll();
            // Pages advance by PAGE. If PAGE were 50, 120 children would arrive as 50, 50 and 20,
            // and the short page would end the loop; exactly 100 children cost one more request
            // that returns empty.
            for (int offset = 0; ; offset += PAGE) {
                List<NodeInfoInternal> nodes = http.getChildNodesResult(instId, nodeId, offset, PAGE, false, true);
                if (nodes == null || nodes.isEmpty()) {
                    break;
                }
                DaoManager.getNodeDb().saveNodes(nodes);
                for (NodeInfoInternal node : nodes) {
                    queue.add(node.getNodeId());
                }
                if (nodes.size() < PAGE) {
                    break;
                }
            }
            // The node is stamped with false once its child nodes are stored, and again with true
            // after its users below.
            DaoManager.getNodeDb().markUpdated(nodeId, false, orgCmp.getFixedTime());
            if (nodeId == OrgConst.DEFAULT_CURRENT_NODE_ID) {
                // The root node's users are never fetched; only its children are walked.
                continue;
            }
            for (int offset = 0; ; offset += PAGE) {
                List<UserInfoInternal> users = http.getUserInfos(instId, nodeId, offset, PAGE, false, true);
                if (users == null || users.isEmpty()) {
                    break;
                }
                // Each page is saved with its offset and the current fixed time.
                DaoManager.getUserDb().saveUsers(nodeId, users, offset, orgCmp.getFixedTime());
                if (users.size() < PAGE) {
                    break;
                }
            }
            DaoManager.getNodeDb().markUpdated(nodeId, true, orgCmp.getFixedTime());
        }
        // This line is reached only when every queued node was walked without an exception.
        prefs().edit().putLong(String.valueOf(uid), orgCmp.getFixedTime()).apply();
        orgCmp.getILog().d(TAG, "syncData done, uid=[" + uid + "]");
    }

    private static android.content.SharedPreferences prefs() {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return OrgDagger.instance.getOrgCmp().appContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
