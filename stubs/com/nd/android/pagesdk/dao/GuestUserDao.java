<<<<<<< HEAD
// Stand-in: public user names for guests, read from the user centre on the server stand-in
// (users/{uid} nick_name; a user it does not hold is named by the uid).
package com.nd.android.pagesdk.dao;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.List;
=======
// Stand-in: the page SDK's guest view of user names, read from the page server
// (GET <page server>users/<uid> -> {"nick_name": ...}).
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

>>>>>>> main
import java.util.Map;

public class GuestUserDao {

    private final String mRealm;

    public GuestUserDao(String realm) {
        mRealm = realm;
    }

    public String getUserName(long uid) throws DaoException {
        try {
<<<<<<< HEAD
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
=======
            Map<?, ?> user = new ClientResource(PageManager.getInstance().getServerUrl() + "users/" + uid).get(Map.class);
            Object name = user == null ? null : user.get("nick_name");
            return name == null ? String.valueOf(uid) : name.toString();
        } catch (ResourceException e) {
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
>>>>>>> main
    }
}
