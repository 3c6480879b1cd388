/*
 * Holds the single string read from the JSON key merge_help and exposes it through a getter and
 * setter, with no further processing.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MergeHelp {
    @JsonProperty("merge_help")
    private String help;

    public MergeHelp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }
}
