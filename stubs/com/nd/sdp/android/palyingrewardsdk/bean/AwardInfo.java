// Stand-in: the playing-reward SDK's award to create (who gets what, for which object).
package com.nd.sdp.android.palyingrewardsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AwardInfo {
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("award_id")
    private String awardId;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("recv_uid")
    private long recvUid;
    @JsonProperty("type")
    private String type;
    @JsonProperty("amount")
    private long amount;
    @JsonProperty("lbs_geo")
    private String lbsGeo;
    @JsonProperty("lbs_desc")
    private String lbsDesc;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setRecvUid(long recvUid) {
        this.recvUid = recvUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public void setLbsGeo(String lbsGeo) {
        this.lbsGeo = lbsGeo;
    }

    public void setLbsDesc(String lbsDesc) {
        this.lbsDesc = lbsDesc;
    }
}
