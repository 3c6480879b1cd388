// Stand-in: public user names for guests, read from the user centre on the server stand-in
// (users/{uid} nick_name; a user it does not hold is named by the uid).
package com.nd.android.pagesdk.dao;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuestUserDao {

    private final String mRealm;

    public GuestUserDao(String realm) {
        mRealm = realm;
    }

    public String getUserName(long uid) throws DaoException {
        try {
            User user = UCManager.getInstance().getUserById(uid, mRealm);
            if (user != null && user.getNickName() != null && !user.getNickName().isEmpty()) {
                return user.getNickName();
            }
        } catch (DaoException e) {
            if (e.getStatus() == null || e.getStatus().getCode() != 404) {
                throw e;
            }
        }
        return String.valueOf(uid);
    }

    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        Map<Long, String> names = new LinkedHashMap<>();
        if (uids != null) {
            for (Long uid : uids) {
                if (uid != null && !names.containsKey(uid)) {
                    names.put(uid, getUserName(uid));
                }
            }
        }
        return names;
    }
}
