/*
 * Turns user ids into VoteUser objects keyed by uid. When UserHelper reports guest mode, names
 * come from the guest user service; otherwise they come from the account client's
 * User.getUserInfo. getUser is a one-id wrapper around getUserList. In guest mode each VoteUser
 * carries only a uid and nickname; otherwise it wraps the whole User.
 */
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.sdp.android.ndvotesdk.UserHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoteUserDao {
    //The realm of user, 授权的用户域
    public static final String REALM = "uc.sdp.nd";

    /**
     * getUserList returns null only for a null or empty list, which this one-element list rules
     * out, so a null result here means no entry came back for uid.
     */
    public static VoteUser getUser(long uid) throws DaoException {
        List<Long> uidList = new ArrayList<Long>();
        uidList.add(uid);
        HashMap<Long,VoteUser> voteUserHashMap = getUserList(uidList);
        if(voteUserHashMap == null){
            return null;
        }else {
            return voteUserHashMap.get(uid);
        }
    }

    /**
     * Returns null for a null or empty list, and otherwise a map that may be empty. Keys come from
     * the lookup results rather than the input, so duplicate ids give one entry and ids the
     * service does not return give none.
     */
    public static HashMap<Long,VoteUser> getUserList(List<Long> uidList) throws DaoException {
        HashMap<Long,VoteUser> voteUserHashMap = null;
        if(uidList != null && uidList.size() > 0){
            voteUserHashMap = new HashMap<Long, VoteUser>();
            if(UserHelper.isGuestMode()){
                GuestUserDao guestUserDao = new GuestUserDao("");
                Map<Long,String> nameMap = guestUserDao.getUsersName(uidList);
                Set<Long> keySet = nameMap.keySet();
                for(Long uid: keySet){
                    VoteUser voteUser = new VoteUser();
                    voteUser.setUid(uid);
                    voteUser.setNickname(nameMap.get(uid));
                    voteUserHashMap.put(uid,voteUser);
                }

            }else {
                List<User> userList = User.getUserInfo(listToArray(uidList), REALM);
                if(userList != null && userList.size() > 0){
                    for(int i = 0; i < userList.size(); i++){
                        User user = userList.get(i);
                        VoteUser voteUser = new VoteUser();
                        voteUser.setUser(user);
                        voteUserHashMap.put(user.getUid(),voteUser);
                    }
                }
            }
        }
        return voteUserHashMap;
    }

    private static long[] listToArray(List<Long> uidList) {
        if(uidList == null){
            return null;
        }else {
            long[] array = new long[uidList.size()];
            for(int i = 0; i < uidList.size(); i++){
                array[i] = uidList.get(i);
            }
            return array;
        }
    }
}
