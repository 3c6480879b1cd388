/*
 * Fetches a user's nickname and signature from the user center through StarCommandHelper, which
 * runs the request and hands the outcome to the callback.
 */
package com.nd.pbl.pblcomponent.base.uc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * Reads a user from the user center: nickname and the "signature" property.
 */
public final class UcCmd {

    private UcCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void getUserById(StarCallBack<UcUserInfo> callBack, final long uid) {
        StarCommandHelper.doHttpCommand(new StarRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                // A user who is not found makes execute return null instead of throwing.
                User user = UCManager.getInstance().getUserById(uid, null);
                if (user == null) {
                    return null;
                }
                // Reads the signature from the additional properties map and turns it into text. A
                // missing map or key leaves it null.
                Object signature = user.getAdditionalProperties() == null ? null
                        : user.getAdditionalProperties().get("signature");
                return new UcUserInfo(user.getNickName(), signature == null ? null : String.valueOf(signature));
            }
        }, callBack);
    }
}
