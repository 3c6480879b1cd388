/*
 * Serves organization and user queries for one fixed organization by delegating to the account
 * client's UCManager, its DAO factory and a few HTTP DAOs. Results are turned into the module's
 * UserInfo and NodeInfo types through Converter. Every node-based method first compares the node
 * id with the organization id given at construction. If they are equal, the call means the
 * organization itself, which is either loaded as an Organization or addressed as node
 * ROOT_NODE_ID; any other id is looked up as a node inside that organization. Paged methods turn
 * offset and limit into a page number, user results pass through Util.compatSignature before
 * return, and writes touch only the signed-in user.
 */
package com.nd.social3.org.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.OrganizationDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.http_dao.uc.GetNodeCountDao;
import com.nd.social3.org.internal.http_dao.uc.GetNodeUserCountDao;
import com.nd.social3.org.internal.http_dao.uc.GetParentNodesDao;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every DAO is obtained afresh from UCDaoFactory per call, so the organization id is the only
 * instance state.
 */
final class UCSDKCompat extends DefaultOrgManager {

    /**
     * Realm argument passed to the batch user lookup in getUserInfos(List).
     */
    private static final String mDefaultRealm = "";
    /**
     * Node id used in place of the organization id when a node-based DAO must address the
     * organization itself, e.g. getUserInfos(mOrgId, …) lists node 0 of mOrgId.
     */
    private static final int ROOT_NODE_ID = 0;

    private final long mOrgId;

    UCSDKCompat(long orgId) {
        mOrgId = orgId;
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // optionalNodeId plays no part; the user is fetched by uid alone through UCManager.
        User user = UCManager.getInstance().getUserById(uid, null, false);
        UserInfo newUser = Converter.user2UserInfo(user);
        Util.compatSignature(newUser);
        return newUser;
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        List<User> users;
        // Integer division, so offset should be a multiple of limit: offset 40 with limit 20 gives
        // page 2, and offset 45 also gives page 2; limit 0 throws ArithmeticException.
        int pageNum = offset/limit;
        // The organization's own id lists the users of ROOT_NODE_ID; any other id is treated as a
        // node of mOrgId.
        if (nodeId == mOrgId) {
            users = newUserDao().list(mOrgId, ROOT_NODE_ID, limit, pageNum);
        } else {
            users = newUserDao().list(mOrgId, nodeId, limit, pageNum);
        }
        List<UserInfo> newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        Util.compatSignature(newUsers);
        return newUsers;
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        // Each id is unboxed into a primitive array for the DAO; a null element throws
        // NullPointerException.
        int size = uids.size();
        long[] uidArray = new long[size];
        for (int i = 0; i < size; i++) {
            uidArray[i] = uids.get(i).longValue();
        }
        List<User> users = newUserDao().getUserInfo(uidArray, mDefaultRealm);
        List<UserInfo> newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        Util.compatSignature(newUsers);
        return newUsers;
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        // Counts come from the HTTP count DAO, unlike getUserAmount, which reads the organization
        // or node DAO.
        GetNodeUserCountDao dao = new GetNodeUserCountDao();
        if (nodeId == mOrgId) {
            return dao.get(mOrgId, ROOT_NODE_ID, true).getUserCount();
        } else {
            return dao.get(mOrgId, nodeId, true).getUserCount();
        }

    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        if (nodeId == mOrgId) {
            // For the organization itself the amount is read from the loaded Organization; for a
            // node the node DAO returns it directly.
            Organization organization = newOrgDao().get(mOrgId);
            return organization.getUserAmount();
        } else {
            return newNodeDao().getUserAmount(mOrgId, nodeId);
        }
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit) throws OrgException, DaoException {
        List<User> users;
        // Same truncating page arithmetic as getUserInfos, with the same need for a nonzero limit.
        int pageNum = offset/limit;
        if (nodeId == mOrgId) {
            users = newUserDao().search(key, mOrgId, ROOT_NODE_ID, limit, pageNum);
        } else {
            users = newUserDao().search(key, mOrgId, nodeId, limit, pageNum);
        }
        List<UserInfo> newUsers = new ArrayList<>(Converter.users2UserInfos(users));
        Util.compatSignature(newUsers);
        return newUsers;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        NodeInfoInternal internal;
        // Both branches yield NodeInfoInternal, which getNodeExtraInfo relies on when it casts the
        // result.
        if (nodeId == mOrgId) {
            Organization organization = newOrgDao().get(mOrgId);
            internal = Converter.organization2NodeInfo(organization);
        } else {
            OrgNode orgNode = newNodeDao().get(mOrgId, nodeId);
            internal = Converter.orgNode2NodeInfo(orgNode);
        }
        return internal;
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        List<OrgNode> orgNodes;
        int pageNum = offset/limit;
        if (nodeId == mOrgId) {
            Organization organization = newOrgDao().get(mOrgId);
            // The organization pages its own sub-nodes; a node is first loaded from the node DAO
            // and then paged the same way.
            orgNodes = organization.getSubOrgNodes(limit, pageNum);
        } else {
            OrgNode orgNode = newNodeDao().get(mOrgId, nodeId);
            orgNodes = orgNode.getSubOrgNodes(limit, pageNum);
        }
        return new ArrayList<>(Converter.orgNodes2NodeInfos(orgNodes));
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        GetNodeCountDao dao = new GetNodeCountDao();
        if (nodeId == mOrgId) {
            return dao.get(mOrgId, ROOT_NODE_ID, true).getNodeCount();
        } else {
            return dao.get(mOrgId, nodeId, true).getNodeCount();
        }
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        if (nodeId == mOrgId) {
            return newOrgDao().getSubNodeAmount(mOrgId);
        } else {
            return newNodeDao().getSubNodeAmount(mOrgId, nodeId);
        }
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean children, int offset, int limit) throws OrgException, DaoException {
        List<NodeInfoInternal> nodeInfos;
        List<OrgNode> orgNodes;
        // The node branch computes offset / limit again, which equals pageNum.
        int pageNum = offset/limit;
        if (nodeId == mOrgId) {
            Organization organization = newOrgDao().get(mOrgId);
            orgNodes = organization.searchOrgNodes(key, limit, pageNum);
        } else {
            OrgNode orgNode = newNodeDao().get(mOrgId, nodeId);
            orgNodes = orgNode.searchOrgNodes(key, limit, offset / limit);
        }
        nodeInfos = Converter.orgNodes2NodeInfos(orgNodes);
        return new ArrayList<NodeInfo>(nodeInfos);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        GetParentNodesDao dao = new GetParentNodesDao();
        List<Long> parentNodes;
        // The organization is addressed as ROOT_NODE_ID through the HTTP DAO, while a node is
        // loaded and asked for all of its parents.
        if (nodeId == mOrgId) {
            parentNodes =  dao.get(mOrgId, ROOT_NODE_ID, true).getParentNodes();
        } else {
            try {
                parentNodes =  newNodeDao().get(mOrgId, nodeId).getAllParentNodes();
            } catch (Exception e) {
                e.printStackTrace();
                throw new OrgException(e);
            }
        }
        return parentNodes;
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        // Fetches the whole node through getNode, so it costs the same lookups, and returns only
        // its extension map.
        return ((NodeInfoInternal)getNode(nodeId)).getExtInfo();
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        try {
            // A missing current user raises OrgException inside the try; only AccountException is
            // caught and wrapped, so that OrgException passes through unchanged.
            if (user == null)
                throw new OrgException("not found user");
            user.updateUserNickName(nickName);
        } catch (AccountException e) {
            throw new OrgException(e);
        }
        // The result is converted from the CurrentUser's User, read after the update call has
        // returned.
        UserInfo newUser = Converter.user2UserInfo(user.getUser());
        Util.compatSignature(newUser);
        return newUser;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        try {
            if (user == null)
                throw new OrgException("not found user");

            // The Object-valued map is turned into String values by Util.transferExtInfo before
            // the SDK write.
            Map<String, String> map = Util.transferExtInfo(extInfo);

            user.updateUserExInfo("uc.sdp.nd", map);
        } catch (AccountException e) {
            throw new OrgException(e);
        }
        UserInfo newUser = Converter.user2UserInfo(user.getUser());
        Util.compatSignature(newUser);
        return newUser;
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        Map<String, Object> extInfo = new HashMap<String, Object>();
        // The signature is written as the single ext-info entry "signature", so it goes through
        // the same null check, error wrapping and conversion as updateCurrentUserExtInfo.
        extInfo.put("signature", signature);
        return updateCurrentUserExtInfo(extInfo);
    }

    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        // Resolves the signed-in user's id, fetches that user and returns the user's Organization
        // as a node; mOrgId is not consulted.
        long uid = UCManager.getInstance().getCurrentUserId();
        User user = UCManager.getInstance().getUserById(uid, null, false);
        Organization organization = user.getOrganization();

        return Converter.organization2NodeInfo(organization);
    }

    @Override
    public List<NodeInfo> getAllOrgTypeNodes(long uid) throws OrgException, DaoException {
        List<NodeInfo> nodes = new ArrayList<NodeInfo>();
        User user = UCManager.getInstance().getUserById(uid, null, false);
        Organization organization = user.getOrganization();
        // The list holds at most one node and is empty when the converter returns null.
        NodeInfo node = Converter.organization2NodeInfo(organization);
        if (node!=null)
        nodes.add(node);
        return nodes;
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        // ROOT_NODE_ID only fills the node argument, which getUserInfo does not read, so this is
        // the same UCManager lookup by uid.
        return getUserInfo(ROOT_NODE_ID, uid);
    }

    /**
     * Each helper asks UCDaoFactory for a DAO on every call, passing false; no DAO is kept between
     * calls.
     */
    private OrganizationDao newOrgDao() {
        return UCDaoFactory.getInstance().newOrganizationDao(false);
    }

    private OrgNodeDao newNodeDao() {
        return UCDaoFactory.getInstance().newOrgNodeDao(false);
    }

    private UserDao newUserDao() {
        return UCDaoFactory.getInstance().newUserDao(false);
    }

}
