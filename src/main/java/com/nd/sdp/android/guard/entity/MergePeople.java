/*
 * Holds the array read from the JSON key merge_ids; its elements are typed as Object, so callers
 * must cast or convert each one themselves.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MergePeople {
    @JsonProperty("merge_ids")
    private Object[] mergeIds;

    public MergePeople() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object[] getMergeIds() {
        return mergeIds;
    }

    public void setMergeIds(Object[] mergeIds) {
        this.mergeIds = mergeIds;
    }
}
