// Stand-in: a user of the user centre, as the server stand-in holds it at users/{uid}
// ({"uid", "nick_name", "user_name", "org_exinfo": {"org_id", "org_name", ...}, "realm_exinfo"}).
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.StandInSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class User {

    /** Users read, by server stand-in and uid (a new server holds other users). */
    private static final Map<String, User> CACHE = new HashMap<>();

    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("nick_name_short")
    private String mNickNameShort;
    @JsonProperty("nick_name_full")
    private String mNickNameFull;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("org_exinfo")
    private Map<String, Object> mOrgExInfo = new LinkedHashMap<>();
    @JsonProperty("realm_exinfo")
    private Map<String, Object> mRealmExInfo = new LinkedHashMap<>();
    @JsonIgnore
    private final Map<String, Object> mAdditional = new LinkedHashMap<>();

    public User() {
    }

    public User(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getNickNameShort() {
        return mNickNameShort;
    }

    public String getNickNameFull() {
        return mNickNameFull;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public Map<String, Object> getOrgExInfo() {
        return mOrgExInfo;
    }

    public Map<String, Object> getRealmExInfo() {
        return mRealmExInfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return mAdditional;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        mAdditional.put(name, value);
    }

    /** The organisation named in org_exinfo (org_id, org_name); null when the user has none. */
    @JsonIgnore
    public Organization getOrganization() throws DaoException {
        Object id = mOrgExInfo == null ? null : mOrgExInfo.get("org_id");
        if (id == null) {
            return null;
        }
        Organization org = new Organization();
        org.setOrgId(id instanceof Number ? ((Number) id).longValue() : Long.parseLong(String.valueOf(id)));
        Object name = mOrgExInfo.get("org_name");
        org.setOrgName(name == null ? null : String.valueOf(name));
        return org;
    }

    public static void remember(User user) {
        if (user != null) {
            synchronized (CACHE) {
                CACHE.put(StandInSettings.getServer() + " " + user.getUid(), user);
            }
        }
    }

    /** A user read before (or null). */
    public static User getUserInfoFromCache(long uid) {
        synchronized (CACHE) {
            return CACHE.get(StandInSettings.getServer() + " " + uid);
        }
    }

    /** The users already read; the others are left out. */
    public static List<User> getUserInfoDetailCacheList(long[] uids) {
        List<User> users = new ArrayList<>();
        for (long uid : uids) {
            User user = getUserInfoFromCache(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /** Reads each user from the server stand-in; users it does not hold are left out. */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> users = new ArrayList<>();
        if (uids == null) {
            return users;
        }
        for (long uid : uids) {
            User user = getUserInfoFromCache(uid);
            if (user == null) {
                try {
                    user = UcServer.read(UcServer.userUrl(uid), User.class);
                    if (user != null && user.getUid() == 0) {
                        user.setUid(uid);
                    }
                } catch (DaoException e) {
                    if (e.getStatus() == null || e.getStatus().getCode() != 404) {
                        throw e;
                    }
                }
                remember(user);
            }
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
