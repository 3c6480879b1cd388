/*
 * Serializable bean holding a reward request's business type, award id and extra data. Jackson
 * reads and writes the fields under snake-case JSON names, and the constructor fills all three
 * fields at once.
 */
package com.nd.android.playingreward.view.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RewardParam implements Serializable {
    /**
     * Fixed serial version; Java serialization rejects stored instances if this value differs from
     * the one they were written with.
     */
    private static final long serialVersionUID = 3345235077944946314L;

    /**
     * JSON key "biz_type" maps to this field. Without the annotation, Jackson would use the Java
     * field name "bizType".
     */
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("award_id")
    private String awardId;
    /**
     * Free-form extra data kept as a single string; this class neither parses nor checks it.
     */
    @JsonProperty("addition")
    private String addition;

    public RewardParam(String bizType, String awardId, String addition) {
        this.bizType = bizType;
        this.awardId = awardId;
        this.addition = addition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }
}
