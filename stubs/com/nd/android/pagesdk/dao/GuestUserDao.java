// Stand-in: the page SDK's guest view of user names, read from the page server
// (GET <page server>users/<uid> -> {"nick_name": ...}).
package com.nd.android.pagesdk.dao;

import java.util.List;
import java.util.LinkedHashMap;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class GuestUserDao {

    private final String mRealm;

    public GuestUserDao(String realm) {
        mRealm = realm;
    }

    public String getUserName(long uid) throws DaoException {
        try {
            Map<?, ?> user = new ClientResource(PageManager.getInstance().getServerUrl() + "users/" + uid).get(Map.class);
            Object name = user == null ? null : user.get("nick_name");
            return name == null ? String.valueOf(uid) : name.toString();
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    /** Each distinct uid's name (getUserName). */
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
