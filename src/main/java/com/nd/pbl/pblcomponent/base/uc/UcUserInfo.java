package com.nd.pbl.pblcomponent.base.uc;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A user's nickname and signature as the user center holds them.
 */
public class UcUserInfo {

    private String nickName;
    private String signature;

    public UcUserInfo(String nickName, String signature) {
        this.nickName = nickName;
        this.signature = signature;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }
}
