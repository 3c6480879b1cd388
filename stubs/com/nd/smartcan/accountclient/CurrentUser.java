// Stand-in: the signed-in user. Built from the standin.user setting (StandInSettings.signIn);
// getUserInfo() also reads users/{uid} from the server stand-in when it holds it, and the updates
// write the user back there (PUT users/{uid}).
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

public class CurrentUser {

    private User mUser;

    CurrentUser(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    public long getUid() {
        return mUser.getUid();
    }

    public String getNickName() {
        return mUser.getNickName();
    }

    public Map<String, Object> getOrgExInfo() {
        return mUser.getOrgExInfo();
    }

    public Organization getOrganization() throws com.nd.smartcan.frame.exception.DaoException {
        return mUser.getOrganization();
    }

    /** The user as the server stand-in holds it (merged over the setting); the setting's alone when it holds none. */
    public User getUserInfo() throws AccountException {
        try {
            User server = ClientResourceUtils.stringToObj(
                    new ClientResource(UcServer.userUrl(mUser.getUid())).get(), User.class);
            if (server != null) {
                if (server.getNickName() == null) {
                    server.setNickName(mUser.getNickName());
                }
                if (server.getOrgExInfo() != null && !server.getOrgExInfo().containsKey("org_id")) {
                    server.getOrgExInfo().putAll(mUser.getOrgExInfo());
                }
                server.setUid(mUser.getUid());
                mUser = server;
            }
            return mUser;
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return mUser;
            }
            throw new AccountException(e.getMessage(), e);
        }
    }

    public void updateUserNickName(String nickName) throws AccountException {
        mUser.setNickName(nickName);
        save();
    }

    /** Stores each entry under realm_exinfo as "realm.key". */
    public void updateUserExInfo(String realm, Map<String, String> exInfo) throws AccountException {
        if (exInfo != null) {
            for (Map.Entry<String, String> e : exInfo.entrySet()) {
                mUser.getRealmExInfo().put(realm + "." + e.getKey(), e.getValue());
            }
        }
        save();
    }

    private void save() throws AccountException {
        try {
            ClientResource resource = new ClientResource(UcServer.userUrl(mUser.getUid()));
            resource.addField(Json2Std.getObectMapper().writeValueAsString(mUser));
            resource.put();
        } catch (Exception e) {
            throw new AccountException(e.getMessage(), e);
        }
    }
}
