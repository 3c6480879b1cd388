// Stand-in: the PBL SDK's guard merge rule reply.
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SlavesGuardMergeRuleInfo {
    @JsonProperty("rule")
    private String rule;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
