// Stand-in: reads user-centre users from the server stand-in (users/{uid}; a node's users at
// organizations/{org}/orgnodes/{node}/users, pages and searches cut on this side).
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class UserDao {

    public User get(long uid, String realm) throws DaoException {
        List<User> users = User.getUserInfo(new long[]{uid}, realm);
        if (users.isEmpty()) {
            throw new DaoException(404, "no user " + uid);
        }
        return users.get(0);
    }

    public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        return User.getUserInfo(uids, realm);
    }

    /** The node's users, kept in User's cache like the users read one by one. */
    public List<User> list(long orgId, long nodeId, int limit, int pageNum) throws DaoException {
        List<User> users = UcServer.node(orgId, nodeId).getUsers(limit, pageNum);
        for (User user : users) {
            User.remember(user);
        }
        return users;
    }

    public List<User> search(String key, long orgId, long nodeId, int limit, int pageNum) throws DaoException {
        return UcServer.node(orgId, nodeId).searchUsers(key, limit, pageNum);
    }
}
