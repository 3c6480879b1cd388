/*
 * Serves as the public IOrgManager entry point: it validates arguments, rejects calls on the main
 * thread for most operations, and forwards the work to one lazily created backend. The backend is
 * chosen on first use from OrgCmp flags and then kept for the life of the adapter. Queries that
 * return users pass their results through UserExtInfoSupport before returning. The business-uid
 * calls bypass the backend and store or read data through BizUidManager. The nested Dagger module
 * hands out a single adapter shared by every module instance.
 */
package com.nd.social3.org.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.uid.BizUidManager;

import dagger.Provides;

import java.util.List;
import java.util.Map;

public class ORGAdapter implements IOrgManager {

    /**
     * Sentinel marking "backend not yet created", distinct from any real manager value; the field
     * is volatile so a manager written under the lock is seen by threads that read it without
     * locking.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object mDefaultOrgManager = UNINITIALIZED;

    /**
     * Binds both IOrgManager and ORGAdapter to the same cached adapter object.
     */
    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        IOrgManager getIOrgManager() {
            // Routing through getORGAdapter makes an IOrgManager injection and an ORGAdapter
            // injection yield the identical instance.
            return getORGAdapter();
        }

        // 用这种方式Provide的对象会被缓存
        private static final Object UNINITIALIZED = new Object();
        /**
         * Static, so the cached adapter is shared by every Module instance, not just the one that
         * created it.
         */
        private static volatile Object instance = UNINITIALIZED;

        @Provides
        ORGAdapter getORGAdapter() {
            // Reading the volatile once into a local avoids a second volatile read on the fast
            // path when the adapter already exists.
            Object result = instance;
            if (result == UNINITIALIZED) {
                synchronized (this) {
                    result = instance;
                    // Re-checked under the lock so that two threads that both saw UNINITIALIZED
                    // create only one adapter.
                    if (result == UNINITIALIZED) {
                        result = instance = new ORGAdapter();
                    }
                }
            }
            return (ORGAdapter) result;
        }
    }

    /**
     * Private, so instances come only from Module.getORGAdapter.
     */
    private ORGAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation of the backend; the first caller decides which implementation
     * every later call uses, even if the OrgCmp flags change afterwards.
     */
    private DefaultOrgManager getIOrgManager() {
        Object result = mDefaultOrgManager;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = mDefaultOrgManager;
                if (result == UNINITIALIZED) {
                    // Requires OrgDagger.instance to be set up before the first adapter call that
                    // needs the backend.
                    final OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
                    DefaultOrgManager manager;
                    // The migrated flag takes precedence over the virtual-org flag; for example,
                    // migrated=false and isVOrg=false yields UCSDKCompat built with
                    // orgCmp.getUCOrgId(), while migrated=true yields OrgManager whatever isVOrg
                    // returns.
                    if (orgCmp.isAppMigrated()) {
                        manager = new OrgManager();
                    } else {
                        if (!orgCmp.isVOrg()) {
                            // 如果不是vorg
                            manager = new UCSDKCompat(orgCmp.getUCOrgId());
                        } else {
                            manager = new VirtualOrgSDKCompat();
                        }
                    }
                    // Writing the volatile field publishes the manager, so later calls take the
                    // unlocked path.
                    result = mDefaultOrgManager = manager;
                }
            }
        }

        return (DefaultOrgManager) result;
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        ParamChecker.checkNodeIdAllowOptional(optionalNodeId);
        ParamChecker.checkUid(uid);
        // Argument checks run before the thread check, so bad input is reported ahead of a
        // main-thread call.
        ParamChecker.assertNotMainThread();

        UserInfo userInfo = getIOrgManager().getUserInfo(optionalNodeId, uid);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        // Enriches the returned user with extended info using the application context before
        // handing it back.
        UserExtInfoSupport.supportUserExtInfo(context, userInfo);

        return userInfo;
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        long optionalNodeId = 0; // 参数（机构ID）在此没有意义
        // Ends in the two-argument path, so the backend's single-argument getUserInfo is never
        // called through the adapter.
        return getUserInfo(optionalNodeId, uid);
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.checkOffset(offset);
        ParamChecker.checkLimit(limit);
        // Paged user, node and search queries all run checkStableLimit after the separate offset
        // and limit checks; getAccountUser does not.
        ParamChecker.checkStableLimit(offset, limit);
        ParamChecker.assertNotMainThread();

        List<UserInfo> userInfoList = getIOrgManager().getUserInfos(nodeId, offset, limit);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        // Applies the same extended-info enrichment to each returned list, as the single-user
        // getUserInfo does.
        UserExtInfoSupport.supportUserExtInfo(context, userInfoList);

        return userInfoList;
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        ParamChecker.checkUids(uids);
        ParamChecker.assertNotMainThread();

        List<UserInfo> userInfoList = getIOrgManager().getUserInfos(uids);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, userInfoList);

        return userInfoList;
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getUserInfoCount(nodeId);
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getUserAmount(nodeId);
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit)
            throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        // Searches require a non-empty key before any paging checks run.
        ParamChecker.checkNotEmpty(key);
        ParamChecker.checkOffset(offset);
        ParamChecker.checkLimit(limit);
        ParamChecker.checkStableLimit(offset, limit);
        ParamChecker.assertNotMainThread();

        List<UserInfo> userInfoList = getIOrgManager().searchChildUserInfo(nodeId, key, needChildren, offset, limit);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, userInfoList);

        return userInfoList;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getNode(nodeId);
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.checkOffset(offset);
        ParamChecker.checkLimit(limit);
        ParamChecker.checkStableLimit(offset, limit);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getChildNodes(nodeId, offset, limit);
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getChildNodeCount(nodeId);
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getNodeAmount(nodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit)
            throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.checkNotEmpty(key);
        ParamChecker.checkOffset(offset);
        ParamChecker.checkLimit(limit);
        ParamChecker.checkStableLimit(offset, limit);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().searchChildNodeTrees(nodeId, key, children, offset, limit);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getParentNodes(nodeId);
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws DaoException, OrgException {
        ParamChecker.checkNodeId(nodeId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getNodeExtraInfo(nodeId);
    }

    @Override
    public List<AccountUser> getAccountUser(long authId, int offset, int limit) throws OrgException, DaoException {
        ParamChecker.checkAuthId(authId);
        ParamChecker.checkOffset(offset);
        ParamChecker.checkLimit(limit);
        // Unlike the other paged queries, no checkStableLimit is applied here.
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getAccountUser(authId, offset, limit);
    }

    @Override
    public List<NodePath> getParentNodePaths(long authId) throws OrgException, DaoException {
        ParamChecker.checkAuthId(authId);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getParentNodePaths(authId);
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode)
            throws OrgException, DaoException {
        ParamChecker.checkUid(sourceUid);
        ParamChecker.checkUid(targetUid);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getIntersections(sourceUid, targetUid, typeCode);
    }

    @Override
    public void setBizUid(String componentKey, long uid) throws OrgException {
        // Stores a business uid with node id 0, so it shares the storage path of setBizSelected.
        setBizSelected(componentKey, uid, 0);
    }

    @Override
    public void setBizSelected(String componentKey, long uid, long nodeId) throws OrgException {
        ParamChecker.checkNotEmpty(componentKey);
        ParamChecker.checkUid(uid);
        ParamChecker.assertNotMainThread();

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        // Saved through BizUidManager keyed by componentKey; the backend manager is not created or
        // consulted.
        BizUidManager.Companion.instance(context).saveBizSelected(componentKey, uid, nodeId);
    }

    @Override
    public long getBizUid(String componentKey) throws OrgException {
        ParamChecker.checkNotEmpty(componentKey);
        Context context = OrgDagger.instance.getOrgCmp().appContext();
        return BizUidManager.Companion.instance(context).getBizUid(componentKey);
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        ParamChecker.checkNotEmpty(nickName);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().updateCurrentNickName(nickName);
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        // The empty check is applied to the map itself, so an empty extInfo is rejected before
        // delegation.
        ParamChecker.checkNotEmpty(extInfo);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().updateCurrentUserExtInfo(extInfo);
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        ParamChecker.checkNotEmpty(signature);
        ParamChecker.assertNotMainThread();
        return getIOrgManager().updateCurrentSignature(signature);
    }

    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        // Takes no arguments, so only the thread check guards it.
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getSelectedOrgTypeNode();
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        // Only the uid is checked; none of the getUserInfoFromNet or getUserInfoFromMemory
        // overloads asserts a worker thread.
        ParamChecker.checkUid(uid);
        return getIOrgManager().getUserInfoFromNet(uid);
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        ParamChecker.checkUid(uid);
        return getIOrgManager().getUserInfoFromMemory(uid);
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        ParamChecker.checkUid(uid);
        // The refreshCache flag is passed through unchanged to the backend.
        return getIOrgManager().getUserInfoFromMemory(uid, refreshCache);
    }

}
