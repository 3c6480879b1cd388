/*
 * Runs every database request for OrgDbDao on the OrgDb looper thread. handleMessage routes each
 * message by its what code to a private method. That method reads the parameters by key, queries
 * the user or node tables through DaoManager and stores either mResult or the SQLException in
 * mException. It then counts down the payload latch in finally so the blocked caller resumes. The
 * paged reads and the per-user reads first check freshness: a node or user whose stored update
 * time is more than a day older than getFixedTime counts as missing and yields null. The updates
 * load a row, change it, write it back and return a converted copy.
 */
package com.nd.social3.org.internal.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.nd.ent.ILog;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.R;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrgDbHandler extends Handler {
    private static final String TAG = "OrgDbHandler";
    /**
     * Supplies the clock used by isExpired as well as the logger; both are taken once from
     * OrgDagger when the handler is built.
     */
    private final OrgCmp mOrgCmp;
    private final ILog mILog;

    OrgDbHandler(Looper looper) {
        super(looper);
        mOrgCmp = OrgDagger.instance.getOrgCmp();
        mILog = mOrgCmp.getILog();
    }

    @Override
    public void handleMessage(Message msg) {
        // The payload casts are unchecked, so each code must carry the payload type OrgDbDao built
        // for it, or the failure shows up only where the result is used.
        if (msg.what == R.id.org_db_get_user_infos) {
            OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>)msg.obj;
            getUserInfos(payload);
        } else if (msg.what == R.id.org_db_get_user_info) {
            OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>)msg.obj;
            getUserInfo(payload);
        } else if (msg.what == R.id.org_db_get_user_infos_by_uids) {
            OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>)msg.obj;
            getUserInfosByUids(payload);
        } else if (msg.what == R.id.org_db_get_user_info_count) {
            OrgDbPayload<Long> payload = (OrgDbPayload<Long>)msg.obj;
            getUserInfoCount(payload);
        }
        else if (msg.what == R.id.org_db_get_node) {
            OrgDbPayload<NodeInfoInternal> payload = (OrgDbPayload<NodeInfoInternal>)msg.obj;
            getNode(payload);
        } else if (msg.what == R.id.org_db_get_nodes) {
            OrgDbPayload<List<NodeInfo>> payload = (OrgDbPayload<List<NodeInfo>>)msg.obj;
            getChildNodes(payload);
        } else if (msg.what == R.id.org_db_get_parent_nodes) {
            OrgDbPayload<List<Long>> payload = (OrgDbPayload<List<Long>>)msg.obj;
            getParentNodes(payload);
        } else if (msg.what == R.id.org_db_update_user_nick_name) {
            OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>)msg.obj;
            updateNickName(payload);
        } else if (msg.what == R.id.org_db_update_user_ext_info) {
            OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>)msg.obj;
            updateUserExtInfo(payload);
        } else {
            // An unknown code only logs; no payload is read and no latch is counted down.
            mILog.w(TAG, "未知操作！");
        }
    }

    private void getUserInfos(OrgDbPayload<List<UserInfo>> payload) {
        Long nodeId = (Long)OrgDbPayload.getKey(payload.mParam, "nodeId");
        Integer offset = (Integer)OrgDbPayload.getKey(payload.mParam, "offset");
        Integer limit = (Integer)OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getUserInfos, nodeId=[" + nodeId +
                "], offset=[" + offset +
                "], limit=[" + limit + "]");
        try {
            // Staleness is judged by the node's user update time, not by the users' own rows, and
            // a missing node counts as stale.
            if (isUsersExpired(nodeId)) {
                payload.mResult = null;
                return;
            }

            List<UserInfoInternal> users = DaoManager.getUserDb().queryPage(nodeId, offset, limit);
            // Copying into a new ArrayList lets the list of UserInfoInternal be handed back as a
            // list of UserInfo.
            payload.mResult = new ArrayList(users);
        } catch (SQLException e) {
            payload.mException = e;
            e.printStackTrace();
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getUserInfo(OrgDbPayload<UserInfo> payload) {
        Long uid = (Long)OrgDbPayload.getKey(payload.mParam, "uid");

        mILog.d(TAG, "getUserInfo, uid=[" + uid + "]");
        try {
            payload.mResult = getUserInfoByUid(uid);
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getUserInfosByUids(OrgDbPayload<List<UserInfo>> payload) {
        List<Long> uids = (List<Long>)OrgDbPayload.getKey(payload.mParam, "uids");

        mILog.d(TAG, "getUserInfosByUids, uids=[" + uids + "]");
        try {
            // A missing or stale uid is skipped, so three uids with one stale give a two-item
            // list; on SQLException mResult stays null.
            ArrayList<UserInfo> users = new ArrayList<>(uids.size());
            for (Long uid : uids) {
                UserInfo userInfo = getUserInfoByUid(uid);
                if(userInfo != null) {
                    users.add(userInfo);
                }
            }
            payload.mResult = users;
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getUserInfoCount(OrgDbPayload<Long> payload) {
        Long nodeId = (Long)OrgDbPayload.getKey(payload.mParam, "nodeId");

        mILog.d(TAG, "getUserInfoCount, nodeId=[" + nodeId + "]");
        try {
            // No expiry check, so the count comes straight from the table even when the node's
            // user list is stale.
            payload.mResult = DaoManager.getUserDb().countUsers(nodeId);
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getNode(OrgDbPayload<NodeInfoInternal> payload) {
        Long nodeId = (Long)OrgDbPayload.getKey(payload.mParam, "nodeId");

        mILog.d(TAG, "getNode, nodeId=[" + nodeId + "]");
        try {
            // No expiry check; whatever DbUtil.toNodeInfo returns for this row, including for a
            // missing one, becomes the result.
            DbBeanNodeInfo dbInfo = DaoManager.getNodeDb().queryForId(nodeId);
            payload.mResult = DbUtil.toNodeInfo(dbInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getChildNodes(OrgDbPayload<List<NodeInfo>> payload) {
        Long nodeId = (Long)OrgDbPayload.getKey(payload.mParam, "nodeId");
        Integer offset = (Integer)OrgDbPayload.getKey(payload.mParam, "offset");
        Integer limit = (Integer)OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getChildNodes, nodeId=[" + nodeId +
                "], offset=[" + offset +
                "], limit=[" + limit + "]");
        try {
            if (isChildNodesExpired(nodeId)) {
                payload.mResult = null;
                return;
            }

            payload.mResult = new ArrayList<>(DaoManager.getNodeDb().queryPage(nodeId, offset, limit));
        } catch (SQLException e) {
            payload.mException = e;
            e.printStackTrace();
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void getParentNodes(OrgDbPayload<List<Long>> payload) {
        Long nodeId = (Long)OrgDbPayload.getKey(payload.mParam, "nodeId");

        mILog.d(TAG, "getParentNodes, nodeId=[" + nodeId + "]");
        try {
            // Walks up the stored parents, root first; a gap in the chain leaves the result null.
            List<Long> parents = new ArrayList<>();
            DbBeanNodeInfo node = DaoManager.getNodeDb().queryForId(nodeId);
            // With node 5 under 3, 3 under 1 and 1 under 0, the loop adds 3 then 1 at the front,
            // giving [1, 3]; since nodeId tracks the current node, the loop also stops at a node
            // naming itself as parent.
            while (node != null && node.getParentId() != 0 && node.getParentId() != nodeId) {
                nodeId = node.getParentId();
                parents.add(0, nodeId);
                node = DaoManager.getNodeDb().queryForId(nodeId);
            }
            // After the loop, node is null only if a lookup failed, including the lookup of the
            // starting node.
            payload.mResult = node == null ? null : parents;
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void updateNickName(OrgDbPayload<UserInfo> payload) {
        // The DAO stores a boxed long under uid, so unboxing it here matches.
        long uid = (long)OrgDbPayload.getKey(payload.mParam, "uid");
        String nickName = (String)OrgDbPayload.getKey(payload.mParam, "nick_name");

        mILog.d(TAG, "updateNickName, uid=[" + uid + "], nickName=[" + nickName + "].");
        // When no row exists for the uid, the result stays null. A SQLException is printed and
        // put in mException, so the caller can tell a failure from a missing user.
        try {
            DbBeanUserInfo user = DaoManager.getUserDb().queryForId(uid);
            if (user != null) {
                user.setNickName(nickName);
                DaoManager.getUserDb().updateOnlyUser(user);
                // Converting the bean just written lets the result carry the new name without a
                // second read.
                payload.mResult = DbUtil.toUserInfo(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private void updateUserExtInfo(OrgDbPayload<UserInfo> payload) {
        long uid = (long)OrgDbPayload.getKey(payload.mParam, "uid");
        Map<String, Object> extInfo = (Map<String, Object>)OrgDbPayload.getKey(payload.mParam, "ext_info");

        mILog.d(TAG, "updateUserExtInfo, uid=[" + uid + "], ext_info=[" + extInfo.toString() + "].");
        try {
            DbBeanUserInfo user = DaoManager.getUserDb().queryForId(uid);
            if (user != null) {
                // Applies the map to the stored bean before writing it back; as with the nick
                // name, a missing row leaves the result null.
                user.updateExtInfo(extInfo);
                DaoManager.getUserDb().updateOnlyUser(user);
                payload.mResult = DbUtil.toUserInfo(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            payload.mException = e;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    private boolean isExpired(long time) {
        long now = mOrgCmp.getFixedTime();
        // 24 * 60 * 60 * 1000 is 86,400,000, one day in milliseconds; the test is strict, so a gap
        // of exactly 86,400,000 is still fresh and 86,400,001 is expired.
        return (now - time) > 24 * 60 * 60 * 1000;
    }

    /**
     * Child-list freshness uses the node's own update time, while isUsersExpired below uses its
     * separate user update time; a missing node is expired in both.
     */
    private boolean isChildNodesExpired(long nodeId) throws SQLException {
        DbBeanNodeInfo node = DaoManager.getNodeDb().queryForId(nodeId);
        return node == null || isExpired(node.getNodeUpdateTime());
    }

    private boolean isUsersExpired(long nodeId) throws SQLException {
        DbBeanNodeInfo node = DaoManager.getNodeDb().queryForId(nodeId);
        return node == null || isExpired(node.getUserUpdateTime());
    }

    private boolean isUserExpired(long uid) throws SQLException {
        DbBeanUserInfo dbBeanUserInfo = DaoManager.getUserDb().queryForId(uid);
        return dbBeanUserInfo == null || isExpired(dbBeanUserInfo.getUpdateTime());
    }

    @Nullable
    private UserInfo getUserInfoByUid(long uid) throws SQLException {
        // Null when the row is missing or older than a day; otherwise the row is read again and
        // converted.
        return isUserExpired(uid) ?
                null :
                DbUtil.toUserInfo(DaoManager.getUserDb().queryForId(uid));
    }
}
