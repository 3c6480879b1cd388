// Stand-in: where a user's avatar lives on the content service (ContentServiceAvatarManager's path).
package com.nd.smartcan.accountclient.dao;

public class UserAvatarDao {

    public String getRealAvatar(long uid, String realm) {
        return "/avatar/" + uid + "/" + uid + ".jpg";
    }
}
