// Stand-in: the account SDK's user DAO (com.nd.smartcan.accountclient, not served by a registry).
// Node 0 stands for the whole organization; users come from the server stand-in.
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class UserDao {

    UserDao() {
    }

    public User get(long uid, String realm) throws DaoException {
        return UCManager.getInstance().getUserById(uid, realm);
    }

    public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        return User.getUserInfo(uids, realm);
    }

    public List<User> list(long orgId, long nodeId, int limit, int pageNum) throws DaoException {
        return nodeId == 0 ? new OrganizationDao().get(orgId).getUsers(limit, pageNum)
                : new OrgNodeDao().get(orgId, nodeId).getUsers(limit, pageNum);
    }

    public List<User> search(String key, long orgId, long nodeId, int limit, int pageNum) throws DaoException {
        return nodeId == 0 ? new OrganizationDao().get(orgId).searchUsers(key, limit, pageNum)
                : new OrgNodeDao().get(orgId, nodeId).searchUsers(key, limit, pageNum);
    }
}
