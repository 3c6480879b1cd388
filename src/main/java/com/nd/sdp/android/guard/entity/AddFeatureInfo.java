package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body that adds feature tags to a guard.
 */
public class AddFeatureInfo {
    @JsonProperty("feature_ids")
    private List<Long> featureIds;

    public List<Long> getFeatureIds() {
        return featureIds;
    }

    public void setFeatureIds(List<Long> featureIds) {
        this.featureIds = featureIds;
    }
}
