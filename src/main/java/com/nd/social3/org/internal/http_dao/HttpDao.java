/*
 * Acts as a process-wide facade over the organization HTTP DAOs. Each public method builds a fresh
 * DAO, often takes the institution id from the cached AuthInfo, and turns the response into public
 * NodeInfo, UserInfo, NodePath, list or count values. getAuthInfo fetches AuthInfo lazily and
 * keeps it until a local broadcast for the current-uid update action clears it, so the next call
 * fetches it again. The singleton is guarded by double-checked locking on a volatile field, and
 * the AuthInfo by mAuthInfoLock. Tree-style node lists become full node details either through one
 * batch call or through one getNode call per node.
 */
package com.nd.social3.org.internal.http_dao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.AuthInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.NodePathInternal;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.utils.InterfaceExtKt;
import com.nd.social3.org.internal.utils.Util;
import com.nd.social3.org.util.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpDao {

    private static final String TAG = "HttpDao";

    /**
     * Set once by instance(); it is volatile so that a thread reading it outside the lock sees a
     * fully constructed HttpDao.
     */
    private volatile static HttpDao sHttpDao = null;

    /**
     * A null value means the login data must be fetched again. It is read and written only while
     * holding mAuthInfoLock.
     */
    @Nullable
    private AuthInfo mAuthInfo;

    private final Object mAuthInfoLock = new Object();

    private HttpDao(Context context) {

        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);

        IntentFilter loginFilter = new IntentFilter();
        // The action is the decimal text of a resource id, so senders must build the same
        // String.valueOf form for the receiver to match.
        loginFilter.addAction(String.valueOf(R.id.org_lb_current_uid_update));

        bm.registerReceiver(new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {

                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceive login action");
                }

                // Clearing under the lock lets a getAuthInfo already in progress finish first; the
                // next call then fetches login data for the new user.
                synchronized (mAuthInfoLock) {
                    mAuthInfo = null;
                }

            }
        }, loginFilter);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two instances. Only the first
     * call's context is used; later calls ignore theirs.
     */
    public static HttpDao instance(Context context) {

        HttpDao httpDao;

        if (sHttpDao != null) {

            httpDao = sHttpDao;

        } else {

            synchronized (HttpDao.class) {

                if (sHttpDao != null) {

                    httpDao = sHttpDao;

                } else {

                    httpDao = new HttpDao(context);
                    sHttpDao = httpDao;

                }

            }

        }

        return httpDao;

    }

    /**
     * Holds mAuthInfoLock across the authUser request, so concurrent callers wait and then share
     * the one result. A null result is not cached and the next call tries again. A DaoException
     * propagates and leaves the cache empty.
     */
    public AuthInfo getAuthInfo() throws DaoException {

        synchronized (mAuthInfoLock) {

            if (mAuthInfo != null) {

                return mAuthInfo;

            } else {

                AuthUserDao authUserDao = new AuthUserDao();
                AuthUserDao.ParamAuthInfo param = new AuthUserDao.ParamAuthInfo("", null, null, null, null, null);
                mAuthInfo = authUserDao.authUser(param);

                return mAuthInfo;

            }

        }

    }

    public long getUserAmount(long nodeId) throws DaoException {

        GetUserAmountDao getUserAmountDao = new GetUserAmountDao();

        return getUserAmountDao.get(getAuthInfo().getInstId(), nodeId, false);

    }

    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws DaoException {

        GetUserInfosDao getUserInfosDao = new GetUserInfosDao();
        GetUserInfosDao.UserInfos users = getUserInfosDao.get(getAuthInfo().getInstId(), nodeId, offset, limit, false, false);

        return InterfaceExtKt.sort(new ArrayList<UserInfo>(users.getUserInfos()), nodeId);

    }

    public List<UserInfo> searchChildUserInfo(long nodeId, String key,
                                              boolean needChildren, int offset, int limit) throws DaoException {

        SearchUserDao searchUserDao = new SearchUserDao();
        GetUserInfosDao.UserInfos userInfos = searchUserDao.get(getAuthInfo().getInstId(), nodeId, key,
                needChildren, offset, limit, false, false);

        return new ArrayList<UserInfo>(userInfos.getUserInfos());
    }


    /**
     * Details come from one batch request without the three-round loop of GetChildNodesDao.get,
     * and the list is passed through InterfaceExtKt.sort instead of being kept in server order.
     */
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws DaoException {

        GetNodeTreesDao getNodeTreesDao = new GetNodeTreesDao();
        GetChildNodesDao.NodeTrees treesResult = getNodeTreesDao.get(getAuthInfo().getInstId(), nodeId, offset, limit, false, false);

        List<NodeInfoInternal> infoInternals = nodeTrees2NodeInfos(treesResult);

        return InterfaceExtKt.sort(new ArrayList<NodeInfo>(infoInternals));

    }

    /**
     * 根据节点树中的nodeId批量获取节点详细信息，拼装成nodeinfo对象
     */
    private List<NodeInfoInternal> nodeTrees2NodeInfos(GetChildNodesDao.NodeTrees trees) throws DaoException {
        // A missing or empty tree list yields the immutable Collections.emptyList without any
        // request. Otherwise the ids go in tree order into a single multiGet, and its node list is
        // returned as given.
        MultiGetNodeInfosDao dao = new MultiGetNodeInfosDao();
        ArrayList<Long> nodeIds = new ArrayList<>();
        List<GetChildNodesDao.NodeTreeInternal> treeInternalList = trees.getNodeTrees();

        List<NodeInfoInternal> result;
        if (treeInternalList != null && treeInternalList.size() > 0) {
            for (GetChildNodesDao.NodeTreeInternal nodeTree : treeInternalList) {
                nodeIds.add(nodeTree.getNodeId());
            }
            MultiGetNodeInfosDao.Param param = new MultiGetNodeInfosDao.Param(nodeIds);
            result = dao.multiGet(getAuthInfo().getInstId(), param).getNodeInfos();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }


    /**
     * 获取用户信息
     *
     * @param nodeId 节点id，为0时从机构下获取
     * @param uid 用户id
     * @return 用户信息  失败抛出DaoException
     */
    public UserInfo getUserInfo(long nodeId, long uid) throws DaoException {

        return getUserInfo(nodeId, uid, false);

    }

    public UserInfo getUserInfo(long nodeId, long uid, boolean forceNet) throws DaoException {
        UserInfoInternal userInfoInternal;
        // nodeId 0 selects the institution-wide lookup; any other value selects the lookup within
        // that node.
        if (nodeId == 0) {
            GetUserInfoFromInst dao = new GetUserInfoFromInst();
            userInfoInternal = dao.get(getAuthInfo().getInstId(), uid, forceNet);
        } else {
            GetUserInfoDao dao = new GetUserInfoDao();
            userInfoInternal = dao.get(getAuthInfo().getInstId(), nodeId, uid, forceNet);
        }
        return userInfoInternal;
    }

    /**
     * Requests a single item with the count included and network forced. The count comes from
     * GetChildNodesDao, which reports 0 when the server count is 0 or less. Fetching that one
     * item's info can also throw DaoException.
     */
    public long getChildNodeCount(long nodeId) throws DaoException {

        GetChildNodesDao getChildNodeCountDao = new GetChildNodesDao();
        GetChildNodesDao.Result res = getChildNodeCountDao.get(getAuthInfo().getInstId(), nodeId, 0, 1, true, true);

        return res.getCount();

    }

    public long getNodeAmount(long nodeId) throws DaoException {

        GetChildrenNodeAmountDao getChildrenNodeAmountDao = new GetChildrenNodeAmountDao();

        return getChildrenNodeAmountDao.get(getAuthInfo().getInstId(), nodeId, true);

    }

    /**
     * Builds one ParamMultiGetUserInfo per uid, in list order and with a null second argument, and
     * sends them all in a single multiGet; duplicate uids are passed through as given.
     */
    public List<UserInfo> getUserInfos(List<Long> users) throws DaoException {
        MultiGetUserInfosDao dao = new MultiGetUserInfosDao();

        ArrayList<MultiGetUserInfosDao.ParamMultiGetUserInfo> paramMultiGetUserInfos =
                new ArrayList<MultiGetUserInfosDao.ParamMultiGetUserInfo>(users.size());

        for (Long uid : users) {

            MultiGetUserInfosDao.ParamMultiGetUserInfo param = new MultiGetUserInfosDao.ParamMultiGetUserInfo(uid, null);
            paramMultiGetUserInfos.add(param);

        }

        MultiGetUserInfosDao.ParamsMultiGetUserInfo paramsMultiGetUserInfo =
                new MultiGetUserInfosDao.ParamsMultiGetUserInfo(paramMultiGetUserInfos);
        MultiGetUserInfosDao.UserInfoList result = dao.multiGet(getAuthInfo().getInstId(), paramsMultiGetUserInfo);
        return new ArrayList<UserInfo>(result.getUserInfos());
    }

    public long getUserInfoCount(long nodeId) throws DaoException {

        GetUserInfosDao getUserInfosDao = new GetUserInfosDao();
        // Uses the same pattern as getChildNodeCount: a page of at most one user, with the count
        // requested and the network forced; only the count is returned.
        GetUserInfosDao.UserInfos users = getUserInfosDao.get(getAuthInfo().getInstId(), nodeId, 0, 1, true, true);

        return users.getCount();
    }

    /**
     * 获取节点详细信息并填充到NodeInfoInternal
     */

    public NodeInfo getNode(long nodeId) throws DaoException {
        GetNodeInfoDao dao = new GetNodeInfoDao();
        return dao.get(getAuthInfo().getInstId(), nodeId, false);
    }

    /**
     * 根据节点名字模糊查询子节点
     */
    public List<NodeInfo> searchChildNodeTreesByName(long nodeId, String search,
                                                     boolean needChildren, int offset, int limit) throws DaoException {
        SearchNodesDao searchNodesDao = new SearchNodesDao();
        GetChildNodesDao.NodeTrees searchResult = searchNodesDao
                .get(getAuthInfo().getInstId(), nodeId, search, needChildren,
                        offset, limit, false, false);
        List<NodeInfoInternal> list = nodeTrees2NodeInfos(searchResult);
        return new ArrayList<>(list);
    }

    /**
     * 获取所有父节点
     */
    public List<Long> getParentNodes(long nodeId) throws DaoException {
        GetParentsDao dao = new GetParentsDao();
        GetParentsDao.Result result = dao.get(getAuthInfo().getInstId(), nodeId, false);
        return result.getItems();

    }

    public Map<String, Object> getNodeExtraInfo(long nodeId) throws DaoException {
        GetNodeInfoDao getNodeInfoDao = new GetNodeInfoDao();
        // Calls the four-argument GetNodeInfoDao.get with true as its last flag and returns only
        // the node's extra-info map.
        NodeInfoInternal nodeInfoInternal = getNodeInfoDao.get(getAuthInfo().getInstId(), nodeId, false,true);
        return nodeInfoInternal.getExtInfo();
    }

    public GetInstInfoDao.InstInfo getInst() throws OrgException, DaoException {

        GetInstInfoDao getInstInfoDao = new GetInstInfoDao();

        return getInstInfoDao.get(getAuthInfo().getInstId(), false);

    }

    public List<AccountUser> getAccountUser(long authId, int offset, int limit) throws OrgException, DaoException {



        GetAccountUsers service = new GetAccountUsers();
        GetAccountUsers.Result result = service.get(authId,offset,limit,false);

        // result.items is copied into a new list typed as AccountUser.
        return new ArrayList<>(result.items);
    }

    public GetParentNodePaths.Result getParentNodePaths(long authId,boolean isCache) throws OrgException, DaoException {

        GetParentNodePaths parentNodePaths = new GetParentNodePaths();

        return parentNodePaths.get(authId,false);
    }

    public PostActionIntersections.Result getIntersectionsInternal(long fromUid, long targetUid, @Nullable String typeCode)
            throws OrgException, DaoException {

        PostActionIntersections intersections = new PostActionIntersections();
        return intersections.multiGet(getAuthInfo().getInstId(),fromUid,targetUid,typeCode);
    }

    /**
     * 获取所有父节点路径
     */
    public List<NodePath> getParentNodePaths(long authId) throws OrgException, DaoException {
        ArrayList<NodePathInternal> list = new ArrayList<>();
        GetParentNodePaths.Result result = getParentNodePaths(authId, false);
        // A null result or an empty item list gives an empty list of paths.
        if (result != null && !result.items.isEmpty()) {
            for (GetParentNodePaths.Result.Item item : result.items) {
                List<GetChildNodesDao.NodeTreeInternal> nodePathInternals = item.mNodePathInternals;

                ArrayList<NodeInfoInternal> nodeInfoes = new ArrayList<>();

                for (GetChildNodesDao.NodeTreeInternal nt : nodePathInternals) {
                    try {
                        // Each NodeTreeInternal becomes a NodeInfoInternal by writing it with
                        // Util.obj2json and reading the text back with Util.json2pojo.
                        String json = Util.obj2json(nt);
                        NodeInfo node = Util.json2pojo(json, NodeInfoInternal.class);
                        nodeInfoes.add((NodeInfoInternal) node);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                NodePathInternal path = new NodePathInternal(item.mInstId,
                        item.mUid, nodeInfoes);
                list.add(path);
            }
        }

        return new ArrayList<NodePath>(list);
    }


    /**
     * 取用户路径
     *
     * @param uid 用户id
     */
    public List<NodePath> getParentNodePathsByUid(long uid) throws OrgException, DaoException {

        // Login data is read before the path request, so its institution id can be stamped on
        // every NodePathInternal; a failure here throws before any path is fetched.
        AuthInfo authInfo = getAuthInfo();

        ArrayList<NodePathInternal> list = new ArrayList<>();

        GetParentNodePathsByUidDao getParentNodePathsByUidDao = new GetParentNodePathsByUidDao();

        GetParentNodePathsByUidDao.Result result = getParentNodePathsByUidDao.get(uid, true);
        if (result != null && !result.items.isEmpty()) {
            for (List<GetChildNodesDao.NodeTreeInternal> objectList : result.items) {

                ArrayList<NodeInfoInternal> items = new ArrayList<>();

                for (GetChildNodesDao.NodeTreeInternal node : objectList) {

                    // Every node of every path costs a separate getNode request, for example 3
                    // paths of 4 nodes mean 12 requests, issued in path order. A
                    // ClassCastException is thrown if a getNode result is not a NodeInfoInternal.
                    items.add((NodeInfoInternal) getNode(node.getNodeId()));
                }

                NodePathInternal nodePathInternal = new NodePathInternal(authInfo.getInstId(), uid, items);

                list.add(nodePathInternal);
            }

        }


        return new ArrayList<NodePath>(list);
    }

    public List<List<NodeInfo>> getIntersections(long fromUid, long targetUid, @Nullable String levelType) throws OrgException, DaoException {
        List<List<NodeInfo>> end = new ArrayList<>();

        PostActionIntersections.Result res = getIntersectionsInternal(fromUid, targetUid, levelType);
        List<List<GetChildNodesDao.NodeTreeInternal>> nodeTreeInternals = res.mNodeTreeInternals;

        for (List<GetChildNodesDao.NodeTreeInternal> list : nodeTreeInternals) {
            List<NodeInfo> infos = new ArrayList<>();
            // The inner list is added before it is filled, so the outer order matches the response
            // and each inner list keeps its node order.
            end.add(infos);
            for (GetChildNodesDao.NodeTreeInternal nodeTreeInternal : list) {
                // Each node is fetched through getNode one at a time; any DaoException stops the
                // whole method and discards the lists already built.
                infos.add(getNode(nodeTreeInternal.getNodeId()));
            }
        }

        return end;
    }

    public ServiceTime getServiceTime() throws DaoException {

        return new ServiceTimeDao().get();

    }

    /**
     * 获取子节点信息，用于同步组织结构
     *
     * @param instId    机构id
     * @param nodeId    节点节点
     * @param offset    偏移量
     * @param limit     限制数
     * @param needCount 是否需要返回总数
     * @param forceNet  是否强制走网络
     */
    public List<NodeInfoInternal> getChildNodesResult(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        GetChildNodesDao dao = new GetChildNodesDao();
        GetChildNodesDao.Result result = dao.get(instId, nodeId, offset, limit, needCount, forceNet);
        // getNodeInfos() is null rather than empty when the tree page was missing or had no
        // entries, so callers must check for null.
        return result == null ? null : result.getNodeInfos();
    }

    /**
     * 获取子用户信息，用于同步组织结构
     *
     * @param instId    机构id
     * @param nodeId    节点节点
     * @param offset    偏移量
     * @param limit     限制数
     * @param needCount 是否需要返回总数
     * @param forceNet  是否强制走网络
     */
    public List<UserInfoInternal> getUserInfos(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        GetUserInfosDao dao = new GetUserInfosDao();
        GetUserInfosDao.UserInfos result = dao.get(instId,nodeId,offset,limit,needCount,forceNet);
        // Returns null when the DAO yields null; otherwise it returns the user list exactly as the
        // DAO provides it.
        return result == null ? null : result.getUserInfos();
    }

    /**
     *
     * @param nodeId 当前节点id
     * @param updateTime 开始时间
     * @param limit 限制数
     */
    public GetNodesIncreaseDao.Result getNodesIncreaseResult(long instId,long nodeId,String updateTime,int limit,
                                                             String key) throws DaoException {

        GetNodesIncreaseDao dao = new GetNodesIncreaseDao();
        return dao.get(instId,nodeId,updateTime,limit,key);
    }

    /**
     * 更新用户昵称
     * @param uid
     * @param nicName
     * @return 更新后的用户信息
     */
    public UserInfoInternal updateUserNickName(long uid, String nicName) throws DaoException {

        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateNickName(uid, nicName);
    }

    /**
     * 更新用户扩展信息
     * @param uid
     * @param extraInfo 扩展信息
     * @return 更新后的用户信息
     */

    public UserInfoInternal updateUserExtInfo(long uid,Map<String,Object> extraInfo) throws DaoException {

        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateExtInfo(uid, extraInfo);
    }

    /**
     * 更新用户签名
     * @param uid
     * @param signature
     * @return 更新后的用户信息
     */
    public UserInfoInternal updateUserSignature(long uid,String signature) throws DaoException {

        UpdateUserDao dao = new UpdateUserDao();
        return dao.updateSignature(uid, signature);
    }

    public GetUsersIncreaseDao.Result getUsersIncreaseResult(long instId,long nodeId,long updateTime,int limit,String key) throws DaoException {
        GetUsersIncreaseDao dao = new GetUsersIncreaseDao();
        return dao.get(instId,nodeId,updateTime,limit,key);
    }
}
