/*
 * Serves each org query by trying the user or node memory cache, then the OrgDbDao of the
 * signed-in uid, then HttpDao, and stores what comes back in memory. The paged list queries skip
 * the memory step. Counts, searches, node ext info, account users, paths and intersections go
 * straight to the network with no caching. Collaborators are looked up through OrgDagger's
 * component on every call, and the only state held is the database accessor, which is rebuilt when
 * the uid changes. Updates call the server first, so if that call throws, the database and memory
 * are left untouched.
 */
package com.nd.social3.org.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.cache.NodeCache;
import com.nd.social3.org.internal.cache.UserCache;
import com.nd.social3.org.internal.data.OrgDbDao;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The manager of migrated apps: the org service over REST (HttpDao), in front of it the memory
 * caches and the local database that the sync fills. A read goes memory, database, then network;
 * what the network answers is kept in memory. Updates go to the server, then to the database and
 * memory.
 */
final class OrgManager extends DefaultOrgManager {

    /**
     * Database accessor for the uid it was made for; it is read and replaced only inside the
     * synchronized db().
     */
    private OrgDbDao mOrgDbDao;

    OrgManager() {
    }

    /**
     * Looked up from OrgDagger on each call rather than stored, so context, uid and caches follow
     * whatever the component holds at that moment.
     */
    private OrgCmp cmp() {
        return OrgDagger.instance.getOrgCmp();
    }

    private Context context() {
        return cmp().appContext();
    }

    private HttpDao http() {
        return HttpDao.instance(context());
    }

    private UserCache users() {
        return UserCache.getInstance(context());
    }

    private NodeCache nodes() {
        return NodeCache.getInstance(context());
    }

    /**
     * The database of the signed-in uid; a new uid gets its own.
     */
    private synchronized OrgDbDao db() {
        long uid = cmp().getCurrentUid();
        // Example: a dao built for uid 1001, followed by a sign-in as 1002, makes the next call
        // build a new one for 1002, so reads stop hitting the previous user's store. Because db()
        // is synchronized, two threads cannot both build one at the same time.
        if (mOrgDbDao == null || mOrgDbDao.getCurrentUid() != uid) {
            mOrgDbDao = new OrgDbDao(uid);
        }
        return mOrgDbDao;
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // A memory hit skips both the database and the network.
        UserInfo user = users().getUserInfo(uid);
        if (user == null) {
            user = db().getUserInfo(optionalNodeId, uid);
        }
        if (user == null) {
            user = http().getUserInfo(optionalNodeId, uid);
        }
        // Runs on every path, so even a memory hit is written back, and a result from the database
        // or network becomes the memory copy for the next call.
        users().update(user);
        return user;
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        // A null list means the database could not answer. An empty list is a real answer and is
        // returned without a network call.
        List<UserInfo> list = db().getUserInfos(nodeId, offset, limit);
        if (list == null) {
            list = http().getUserInfos(nodeId, offset, limit);
        }
        users().update(list);
        return list;
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        List<UserInfo> list = new ArrayList<>();
        List<Long> missing = new ArrayList<>();
        // Looks each uid up in memory, then in the database; the database is queried under the
        // root node because no node is given.
        for (Long uid : uids) {
            UserInfo user = users().getUserInfo(uid);
            if (user == null) {
                user = db().getUserInfo(OrgConst.ROOT_NODE_ID, uid);
            }
            if (user != null) {
                list.add(user);
            } else {
                missing.add(uid);
            }
        }
        // All missing uids go out in one network call. Example: uids 5, 7, 9 with only 7 unknown
        // locally return 5, 9, then whatever the server sends for 7, so the list keeps request
        // order only for the local hits.
        if (!missing.isEmpty()) {
            List<UserInfo> fetched = http().getUserInfos(missing);
            users().update(fetched);
            list.addAll(fetched);
        }
        return list;
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        // Counts are never cached, so each call costs a request.
        return http().getUserInfoCount(nodeId);
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        return http().getUserAmount(nodeId);
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit)
            throws OrgException, DaoException {
        return http().searchChildUserInfo(nodeId, key, needChildren, offset, limit);
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        NodeInfo node = nodes().getNodeInfo(nodeId);
        if (node == null) {
            node = db().getNode(nodeId);
        }
        if (node == null) {
            node = http().getNode(nodeId);
        }
        nodes().update(node);
        return node;
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        List<NodeInfo> list = db().getChildNodes(nodeId, offset, limit);
        if (list == null) {
            list = http().getChildNodes(nodeId, offset, limit);
        }
        nodes().update(list);
        return list;
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        return http().getChildNodeCount(nodeId);
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        return http().getNodeAmount(nodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit)
            throws OrgException, DaoException {
        return http().searchChildNodeTreesByName(nodeId, key, children, offset, limit);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        // Parent ids fetched from the network are returned without being stored anywhere.
        List<Long> parents = db().getParentNodes(nodeId);
        return parents != null ? parents : http().getParentNodes(nodeId);
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        return http().getNodeExtraInfo(nodeId);
    }

    @Override
    public List<AccountUser> getAccountUser(long authId, int offset, int limit) throws OrgException, DaoException {
        return http().getAccountUser(authId, offset, limit);
    }

    @Override
    public List<NodePath> getParentNodePaths(long authId) throws OrgException, DaoException {
        return http().getParentNodePaths(authId);
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode)
            throws OrgException, DaoException {
        return http().getIntersections(sourceUid, targetUid, typeCode);
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        // The server is called first with the signed-in uid, and the database write happens only
        // if that call returns. Memory then keeps the server's user object, not a locally edited
        // one.
        UserInfoInternal user = http().updateUserNickName(cmp().getCurrentUid(), nickName);
        db().updateCurrentNickName(nickName);
        users().update(user);
        return user;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        UserInfoInternal user = http().updateUserExtInfo(cmp().getCurrentUid(), extInfo);
        db().updateCurrentUserExtInfo(extInfo);
        users().update(user);
        return user;
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        UserInfoInternal user = http().updateUserSignature(cmp().getCurrentUid(), signature);
        db().updateCurrentSignature(signature);
        users().update(user);
        return user;
    }

    /**
     * The top node above the signed-in user's first node.
     */
    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        // Goes through getUserInfo, so the current user may come from memory or the database.
        UserInfo user = getUserInfo(OrgConst.ROOT_NODE_ID, cmp().getCurrentUid());
        List<NodeItem> items = user == null ? null : user.getNodeItems();
        // A missing user and a user with no node memberships both report USER_NOT_FOUND.
        if (items == null || items.isEmpty()) {
            throw new OrgException(OrgConst.ErrorConst.USER_NOT_FOUND);
        }
        // Example: node items starting with node 42 and parents 1 then 10 give getNode(1). With no
        // parents, node 42 itself is returned.
        long nodeId = items.get(0).getNodeId();
        List<Long> parents = getParentNodes(nodeId);
        return getNode(parents == null || parents.isEmpty() ? nodeId : parents.get(0));
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        // Always asks the network, skipping memory and the database, and overwrites the memory
        // copy with the answer.
        UserInfo user = http().getUserInfo(OrgConst.ROOT_NODE_ID, uid, true);
        users().update(user);
        return user;
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        // Reads memory only, and returns null when the user is not cached.
        return users().getUserInfo(uid);
    }

    /**
     * With refreshCache a user not in memory is fetched from the network.
     */
    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        UserInfo user = users().getUserInfo(uid);
        // With refreshCache false a miss returns null; with true it calls getUserInfoFromNet,
        // which also caches the result.
        return user == null && refreshCache ? getUserInfoFromNet(uid) : user;
    }
}
