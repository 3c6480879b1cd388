/*
 * Request body bean posted by VipCmd.sendMessageToFriends. Its @JsonProperty names give the JSON
 * keys dest_uid and good_id, and the setters let the caller fill both before the post.
 */
package com.nd.pbl.vipcomponent.giving.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of SEND_MESSAGE_TO_IM: asks user dest_uid to pay for plan good_id.
 */
public class VipSendImMessage {

    /**
     * Both ids are strings, so a numeric user id must be converted by the caller.
     */
    @JsonProperty("dest_uid")
    private String dest_uid;
    @JsonProperty("good_id")
    private String good_id;

    public VipSendImMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDest_uid() {
        return dest_uid;
    }

    public void setDest_uid(String dest_uid) {
        this.dest_uid = dest_uid;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }
}
