/*
 * Serves organization and user queries in a virtual organization, where an id passed in may name
 * either a whole organization or a node inside one. Each public method first calls isOrg, which
 * tries to load the id as an organization from OrganizationCacheDao and remembers the answer.
 * Organizations are then read from that cache DAO, while nodes go to the account client's
 * OrgNodeDao together with the owning organization id found by getOrgId. Both lookups keep their
 * results in maps that are never cleared, each guarded by its own lock object. getParentNodes also
 * reads VORGManager's virtual organization id to place an organization within the virtual tree.
 */
package com.nd.social3.org.internal;

import android.support.annotation.NonNull;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.smartcan.vorg.dao.OrganizationCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.http_dao.uc.GetParentNodesDao;
import com.nd.social3.org.internal.http_dao.vorg.GetParentNodesInVirtualOrgDao;
import com.nd.social3.org.internal.http_dao.vorg.UcOEMDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VirtualOrgSDKCompat extends DefaultOrgManager {

    /**
     * Maps a node id to its owning organization id; filled by getOrgId and guarded by
     * mNodeId2OrgIdLock.
     */
    private final Map<Long, Long>    mNodeId2OrgId    = new HashMap<>();
    /**
     * Maps an id to whether it names an organization; filled by isOrg and guarded by
     * mId2isOrgLock.
     */
    private final Map<Long, Boolean> mId2isOrg        = new HashMap<>();
    private final Object             mNodeId2OrgIdLock = new Object();
    private final Object             mId2isOrgLock     = new Object();

    /**
     * Single DAO instance that getOrgId uses to load a node's organization from the network.
     */
    private final UcOEMDao mUcOEMDao = new UcOEMDao();

    VirtualOrgSDKCompat() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        // An organization's total is read from the cached Organization; a node's total comes from
        // the node DAO, with the organization resolved by getOrgId.
        if (isOrg(nodeId)) {
            Organization org = newOrganizationCacheDao().get(nodeId);
            return org.getUserAmount();
        } else {
            return newOrgNodeDao().getUserAmount(getOrgId(nodeId), nodeId);
        }
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        // Truncating page arithmetic: offset 30 with limit 10 gives page 3, and offset 35 also
        // gives page 3; limit 0 throws ArithmeticException.
        int pageNum = offset/limit;
        List<UserInfo> newUsers;
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            List<User> users = organization.getUsers(limit, pageNum);
            newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        } else {
            // A node is loaded within its owning organization before its users are paged.
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            List<User> users = orgNode.getUsers(limit, pageNum);
            newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        }

        return newUsers;
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit) throws OrgException,   DaoException {
        int pageNum = offset/limit;
        List<UserInfo> newUsers;
        // The search runs on whichever entity the id names, using the same page number rule as
        // getUserInfos.
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            List<User> users = organization.searchUsers(key, limit, pageNum);
            newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            List<User> users = orgNode.searchUsers(key, limit, pageNum);
            newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        }

        return newUsers;
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        int pageNum = offset/limit;
        List<NodeInfo> nodes;
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            List<OrgNode> subOrgNodes = organization.getSubOrgNodes(limit, pageNum);
            nodes = new ArrayList<>(Converter.orgNodes2NodeInfos(subOrgNodes));
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            List<OrgNode> subOrgNodes = orgNode.getSubOrgNodes(limit, pageNum);
            nodes = new ArrayList<>(Converter.orgNodes2NodeInfos(subOrgNodes));
        }
        return nodes;
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // optionalNodeId is not read; the user is fetched by uid with a null second argument and
        // returned straight from the converter.
        User user = newUserDao().get(uid, null);
        return Converter.user2UserInfo(user);
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        // Reports the loaded entity's sub-node amount; getNodeAmount performs exactly the same
        // lookup.
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            return organization.getSubNodeAmount();
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            return orgNode.getSubNodeAmount();
        }
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            return organization.getSubNodeAmount();
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            return orgNode.getSubNodeAmount();
        }
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        int size = uids.size();
        long[] uidArray = new long[size];
        for (int i = 0; i < size; i++) {
            // Auto-unboxing here throws NullPointerException on a null element.
            uidArray[i] = uids.get(i);
        }
        List<User> users = newUserDao().getUserInfo(uidArray, null);
        return new ArrayList<>(Converter.users2UserInfos(users));
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        // Reads the user amount from the loaded Organization or OrgNode, so for a node it loads
        // the node first rather than calling the DAO's getUserAmount as getUserAmount does.
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            return organization.getUserAmount();
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            return orgNode.getUserAmount();
        }
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        NodeInfoInternal internal;
        // Both branches produce NodeInfoInternal, which getNodeExtraInfo casts to.
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            internal = Converter.organization2NodeInfo(organization);
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            internal = Converter.orgNode2NodeInfo(orgNode);
        }
        return internal;
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit) throws OrgException, DaoException {
        int pageNum = offset/limit;
        List<NodeInfo> nodes;
        if (isOrg(nodeId)) {
            Organization organization = newOrganizationCacheDao().get(nodeId);
            List<OrgNode> orgNodes = organization.searchOrgNodes(key, limit, pageNum);
            nodes = new ArrayList<>(Converter.orgNodes2NodeInfos(orgNodes));
        } else {
            OrgNode orgNode = newOrgNodeDao().get(getOrgId(nodeId), nodeId);
            List<OrgNode> orgNodes = orgNode.searchOrgNodes(key, limit, pageNum);
            nodes = new ArrayList<>(Converter.orgNodes2NodeInfos(orgNodes));
        }
        return nodes;
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        // The virtual organization id is read on every call and used in both branches.
        long vOrgId = VORGManager.getInstance().getVOrganizationId();
        List<Long> ids;
        if (isOrg(nodeId)) {
            GetParentNodesInVirtualOrgDao dao = new GetParentNodesInVirtualOrgDao();
            // For an organization, its parents are looked up inside the virtual organization.
            GetParentNodesDao.ParentNodes parentNodes = dao.get(vOrgId, nodeId, false);
            ids = parentNodes.getParentNodes();
        } else {
            GetParentNodesDao dao = new GetParentNodesDao();
            long orgId = getOrgId(nodeId);
            // For a node, its parents are first looked up within its own organization.
            GetParentNodesDao.ParentNodes parent_node = dao.get(orgId, nodeId, false);

            GetParentNodesInVirtualOrgDao vDao = new GetParentNodesInVirtualOrgDao();
            GetParentNodesDao.ParentNodes parent_org = vDao.get(vOrgId, orgId, false);
            ids = new ArrayList<>(parent_node.getParentNodes());
            // The organization's parents within the virtual organization are inserted ahead of the
            // node's own: organization parents [1, 2] and node parents [7, 8] give [1, 2, 7, 8].
            ids.addAll(0, parent_org.getParentNodes());
        }
        return ids;
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        // Goes through getNode, so it costs the same isOrg and DAO lookups, and returns only the
        // extension map.
        return ((NodeInfoInternal)getNode(nodeId)).getExtInfo();
    }

    private UserDao newUserDao() {
        return UCDaoFactory.getInstance().newUserDao(false);
    }

    private OrgNodeDao newOrgNodeDao() {
        return UCDaoFactory.getInstance().newOrgNodeDao(false);
    }

    @NonNull
    private OrganizationCacheDao newOrganizationCacheDao() {
        // A new OrganizationCacheDao is constructed on every call.
        return new OrganizationCacheDao();
    }

    /**
     * Holds mId2isOrgLock across the whole check, so all first-time lookups, DAO call included,
     * run one at a time; a stored answer returns without any DAO call.
     */
    private boolean isOrg(long id) throws OrgException {
        synchronized (mId2isOrgLock) {
            if (mId2isOrg.containsKey(id)) {
                return mId2isOrg.get(id);
            } else {
                boolean result = false;
                Organization organization = null;
                // A DaoException is printed and treated as "not an organization". Only the server's
                // 404 (a node id) is cached; after any other failure the next call looks again.
                try {
                    organization = newOrganizationCacheDao().get(id);
                } catch (DaoException e) {
                    e.printStackTrace();
                    if (e.getStatus() == null || e.getStatus().getCode() != 404) {
                        return false;
                    }
                }
                // A get that returns null without throwing is also stored as false.
                if (organization != null) {
                    result = true;
                }
                mId2isOrg.put(id, result);
                return result;
            }
        }
    }

    /**
     * Holds mNodeId2OrgIdLock during the network call, so concurrent first lookups wait on each
     * other; a stored organization id is reused for the life of this object.
     */
    private long getOrgId(long nodeId) throws OrgException, DaoException {
        synchronized (mNodeId2OrgIdLock) {
            long orgId;
            if (mNodeId2OrgId.containsKey(nodeId)) {
                orgId = mNodeId2OrgId.get(nodeId);
            } else {
                //load from net and cache it
                UcOEMDao.OemNode oemNode = mUcOEMDao.get(nodeId);
                orgId = oemNode.getOrgId();
                // Stored only after the lookup succeeds; if mUcOEMDao.get throws, the map is left
                // unchanged and the next call tries again.
                mNodeId2OrgId.put(nodeId, orgId);
            }
            return orgId;
        }
    }
}
