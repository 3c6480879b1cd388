// Stand-in: the sign-in service. The current user comes from the standin.user setting
// (StandInSettings.signIn / signOut); none means guest. Other users are read from the server
// stand-in at users/{uid} (UcServer).
package com.nd.smartcan.accountclient;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.accountclient.core.UcServer;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.StandInSettings;

import java.util.Iterator;
import java.util.Map;

public final class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    private String mSetting;
    private CurrentUser mCurrentUser;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null for a guest. */
    public synchronized CurrentUser getCurrentUser() {
        String setting = System.getProperty(StandInSettings.USER);
        if (setting == null || setting.isEmpty()) {
            mSetting = null;
            mCurrentUser = null;
            return null;
        }
        // a new setting, or a new server stand-in (whose user documents differ), starts afresh
        String scope = setting + " @" + StandInSettings.getServer();
        if (!scope.equals(mSetting)) {
            mCurrentUser = new CurrentUser(parse(setting));
            mSetting = scope;
        }
        return mCurrentUser;
    }

    private static User parse(String setting) {
        try {
            JsonNode node = Json2Std.getObectMapper().readTree(setting);
            User user = new User(node.path("uid").asLong());
            if (node.hasNonNull("nick_name")) {
                user.setNickName(node.get("nick_name").asText());
            }
            if (node.hasNonNull("user_name")) {
                user.setUserName(node.get("user_name").asText());
            }
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> f = fields.next();
                if (f.getKey().startsWith("org_") && !f.getValue().isNull()) {
                    JsonNode v = f.getValue();
                    user.getOrgExInfo().put(f.getKey(), v.isNumber() ? (Object) v.asLong() : v.asText());
                }
            }
            return user;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad " + StandInSettings.USER + " setting: " + setting, e);
        }
    }

    public boolean isGuest() {
        return getCurrentUser() == null;
    }

    public long getCurrentUserId() {
        CurrentUser user = getCurrentUser();
        return user == null ? 0L : user.getUser().getUid();
    }

    public User getUserById(long uid, String realm) throws DaoException {
        return getUserById(uid, realm, false);
    }

    /** The user as the server stand-in holds it; the signed-in user also when it holds none. */
    public User getUserById(long uid, String realm, boolean forceNet) throws DaoException {
        try {
            User user = ClientResourceUtils.stringToObj(new ClientResource(UcServer.userUrl(uid)).get(), User.class);
            if (user != null && user.getUid() == 0) {
                user.setUid(uid);
            }
            return user;
        } catch (ResourceException e) {
            CurrentUser current = getCurrentUser();
            if (current != null && current.getUser().getUid() == uid
                    && e.getStatus() != null && e.getStatus().getCode() == 404) {
                return current.getUser();
            }
            throw e instanceof DaoException ? (DaoException) e : new DaoException(e);
        }
    }

    /**
     * A MAC authorisation for a request as JSON {"access_token", "nonce", "mac"}; null for a guest.
     * The server stand-in does not check it.
     */
    public String getMACContent(IRequestDelegate request, boolean forceRefresh) {
        CurrentUser user = getCurrentUser();
        if (user == null) {
            return null;
        }
        String token = "standin-" + user.getUser().getUid();
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        String mac = MD5.getMD5(token + "\n" + nonce + "\n" + request.getMethod() + "\n" + request.getURI()
                + "\n" + request.getHost());
        return "{\"access_token\":\"" + token + "\",\"nonce\":\"" + nonce + "\",\"mac\":\"" + mac + "\"}";
    }
}
